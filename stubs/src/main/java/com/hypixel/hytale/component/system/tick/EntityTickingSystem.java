// Stand-in for the Hytale server: a system run for each matching entity on every tick.
package com.hypixel.hytale.component.system.tick;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.system.QuerySystem;

public abstract class EntityTickingSystem<ECS> extends QuerySystem<ECS> {
    public abstract void tick(float deltaTime, int entityIndex, ArchetypeChunk<ECS> archetypeChunk, Store<ECS> store, CommandBuffer<ECS> commandBuffer);
}
