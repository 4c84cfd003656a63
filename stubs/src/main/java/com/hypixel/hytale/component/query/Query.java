// Stand-in for the Hytale server: selects the entities a system runs for.
package com.hypixel.hytale.component.query;

import com.hypixel.hytale.component.Ref;

public interface Query<ECS> {
    boolean test(Ref<ECS> ref);
}
