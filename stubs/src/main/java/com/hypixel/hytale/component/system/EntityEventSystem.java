// Stand-in for the Hytale server: a system that handles one type of event fired at an entity.
package com.hypixel.hytale.component.system;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;

public abstract class EntityEventSystem<ECS, E> extends QuerySystem<ECS> {
    private final Class<E> eventType;

    protected EntityEventSystem(Class<E> eventType) {
        this.eventType = eventType;
    }

    public Class<E> getEventType() {
        return eventType;
    }

    public abstract void handle(int index, ArchetypeChunk<ECS> archetypeChunk, Store<ECS> store, CommandBuffer<ECS> commandBuffer, E event);
}
