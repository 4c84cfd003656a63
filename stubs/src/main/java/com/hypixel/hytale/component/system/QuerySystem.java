// Stand-in for the Hytale server: a system that runs for the entities its query matches.
package com.hypixel.hytale.component.system;

import com.hypixel.hytale.component.query.Query;

public abstract class QuerySystem<ECS> {
    public abstract Query<ECS> getQuery();
}
