/*
 * Refuses block placement inside protected regions, mirroring the break system but consulting
 * blocksPlace and customBlocksPlaceMsg. handle collects the regions covering the target block in
 * the placing entity's world and walks them until one refuses the player. When one refuses, the
 * player gets a title and the event is cancelled; otherwise placement proceeds.
 */
package net.fendatix.borders_and_nations.hytale.systems.entity;

import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.system.EntityEventSystem;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.event.events.ecs.PlaceBlockEvent;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.EventTitleUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class EntityBlockPlaceSystem extends EntityEventSystem<EntityStore, PlaceBlockEvent> {

    public EntityBlockPlaceSystem() {
        // Registers this system for PlaceBlockEvent, so handle only ever receives placement
        // events.
        super(PlaceBlockEvent.class);
    }

    @Override
    public void handle(int index, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store, @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull PlaceBlockEvent event) {
        Ref<EntityStore> ref = archetypeChunk.getReferenceTo(index);
        Vector3i target = event.getTargetBlock();

        PlayerRef playerRef = store.getComponent(ref, Universe.get().getPlayerRefComponentType());

        // Stays true unless some covering region refuses, so placing where no region applies is
        // allowed.
        boolean success = true;
        String msg = null;
        // The loop breaks on the first refusal, so a later region's message is never used even if
        // it also refuses.
        for(Region region : RegionProvider.INSTANCE.getRegionsFor(store.getExternalData().getWorld(), target)) {
            if(!region.blocksPlace(playerRef, target)) continue;
            success = false;
            msg = region.customBlocksPlaceMsg();
            // Treats an all-whitespace message like no message, so the default "Ay mate!" text is
            // shown instead.
            if(msg != null && msg.isBlank()) msg = null;

            break;
        }

        if(!success) {
            // playerRef comes from a component the query demands, which is why no null branch
            // follows.
            assert playerRef != null;
            EventTitleUtil.hideEventTitleFromPlayer(playerRef, .1F);
            EventTitleUtil.showEventTitleToPlayer(playerRef, msg != null ? Message.raw(msg) : Message.raw("Ay mate! Ya can't do that here!"), Message.raw("You don't have permissions to build here"), false, null, .5F, .1F, .1F);
            // Cancelling is what actually stops the placement; the title only informs the player.
            event.setCancelled(true);
        }
    }

    @Nullable
    @Override
    public Query<EntityStore> getQuery() {
        // Limits delivery to entities that have both the player and player-ref components.
        return Archetype.of(EntityModule.get().getPlayerComponentType(), Universe.get().getPlayerRefComponentType());
    }
}
