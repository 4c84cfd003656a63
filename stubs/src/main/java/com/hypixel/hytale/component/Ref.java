// Stand-in for the Hytale server: one entity, holding its components by type.
package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;

public class Ref<ECS> {
    private final Map<ComponentType<ECS, ?>, Object> components = new HashMap<>();

    public <T> Ref<ECS> with(ComponentType<ECS, T> type, T component) {
        components.put(type, component);
        return this;
    }

    public boolean has(ComponentType<ECS, ?> type) {
        return components.containsKey(type);
    }

    <T> T get(ComponentType<ECS, T> type) {
        return type.cast(components.get(type));
    }
}
