// Stand-in for the Hytale server: the entity store of one world.
package com.hypixel.hytale.component;

public class Store<ECS> {
    private final ECS externalData;

    public Store(ECS externalData) {
        this.externalData = externalData;
    }

    public ECS getExternalData() {
        return externalData;
    }

    /** Null when the entity has no component of that type. */
    public <T> T getComponent(Ref<ECS> ref, ComponentType<ECS, T> type) {
        return ref.get(type);
    }
}
