/*
 * Runs once per tick for each entity that has the player, player-ref and transform components.
 * tick resolves the entity's ref from its index in the chunk, reads its transform position and
 * fetches its Player component. It writes nothing to the command buffer.
 */
package net.fendatix.borders_and_nations.hytale.systems.entity;

import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.system.tick.EntityTickingSystem;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntityMotionTrackingSystem extends EntityTickingSystem<EntityStore> {
    @Override
    public void tick(float deltaTime, int entityIndex, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store, @Nonnull CommandBuffer<EntityStore> commandBuffer) {
        // The index is only valid within this chunk, so it is turned into a ref before any
        // component lookup.
        Ref<EntityStore> ref = archetypeChunk.getReferenceTo(entityIndex);
        // The query includes the transform type, so this lookup targets a component every matched
        // entity has.
        TransformComponent transformComponent = store.getComponent(ref, EntityModule.get().getTransformComponentType());
        transformComponent.getPosition();

        Player player = store.getComponent(ref, Player.getComponentType());
    }

    @Nullable
    @Override
    public Query<EntityStore> getQuery() {
        // Adding the transform type narrows the match to player entities that also carry a
        // position.
        return Archetype.of(EntityModule.get().getPlayerComponentType(), Universe.get().getPlayerRefComponentType(), EntityModule.get().getTransformComponentType());
    }
}
