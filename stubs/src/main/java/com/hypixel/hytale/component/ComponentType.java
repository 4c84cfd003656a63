// Stand-in for the Hytale server: the key under which an entity holds one kind of component.
package com.hypixel.hytale.component;

public class ComponentType<ECS, T> {
    private final Class<T> type;

    public ComponentType(Class<T> type) {
        this.type = type;
    }

    T cast(Object component) {
        return type.cast(component);
    }
}
