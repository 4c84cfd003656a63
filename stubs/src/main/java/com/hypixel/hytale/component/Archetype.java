// Stand-in for the Hytale server: a query that matches entities holding all of its component types.
package com.hypixel.hytale.component;

import com.hypixel.hytale.component.query.Query;

import java.util.List;

public class Archetype<ECS> implements Query<ECS> {
    private final List<ComponentType<ECS, ?>> types;

    private Archetype(List<ComponentType<ECS, ?>> types) {
        this.types = types;
    }

    @SafeVarargs
    public static <ECS> Archetype<ECS> of(ComponentType<ECS, ?>... types) {
        return new Archetype<>(List.of(types));
    }

    @Override
    public boolean test(Ref<ECS> ref) {
        return types.stream().allMatch(ref::has);
    }
}
