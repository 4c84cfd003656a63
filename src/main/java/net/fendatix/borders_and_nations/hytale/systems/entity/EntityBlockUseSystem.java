/*
 * Stops players from using or opening blocks inside protected regions by handling the Pre variant
 * of UseBlockEvent. handle looks up the regions covering the target block, picks the first whose
 * blocksUse check refuses the player, and takes its custom message. When a region refuses, the
 * event is cancelled and the player sees a title; otherwise the use goes ahead.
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
import com.hypixel.hytale.server.core.event.events.ecs.UseBlockEvent;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.EventTitleUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class EntityBlockUseSystem extends EntityEventSystem<EntityStore, UseBlockEvent.Pre> {

    public EntityBlockUseSystem() {
        // Subscribes to UseBlockEvent.Pre, the event whose cancellation this handler relies on.
        super(UseBlockEvent.Pre.class);
    }

    @Override
    public void handle(int index, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store, @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull UseBlockEvent.Pre event) {
        Ref<EntityStore> ref = archetypeChunk.getReferenceTo(index);
        Vector3i target = event.getTargetBlock();
        PlayerRef playerRef = store.getComponent(ref, Universe.get().getPlayerRefComponentType());

        // Default is to allow the use; only a refusing region flips it.
        boolean success = true;
        String msg = null;
        // First refusing region wins and ends the search, fixing which region's message is shown.
        for(Region region : RegionProvider.INSTANCE.getRegionsFor(store.getExternalData().getWorld(), target)) {
            if(!region.blocksUse(playerRef, target)) continue;
            success = false;
            msg = region.customBlocksUseMsg();
            // Blank text counts as absent, e.g. "" or "   " yields the default title.
            if(msg != null && msg.isBlank()) msg = null;
            break;
        }

        if(!success) {
            assert playerRef != null;
            // Here the event is cancelled before the title is shown, whereas the break and place
            // handlers cancel after it.
            event.setCancelled(true);
            EventTitleUtil.hideEventTitleFromPlayer(playerRef, .1F);
            // The subtitle speaks of opening things, unlike the building subtitle used for break
            // and place.
            EventTitleUtil.showEventTitleToPlayer(playerRef, msg != null ? Message.raw(msg) : Message.raw("Ay mate! Ya can't do that here!"), Message.raw("You don't have permissions to open things here"), false, null, .5F, .1F, .1F);
        }
    }

    @Nullable
    @Override
    public Query<EntityStore> getQuery() {
        // Only entities with the player and player-ref components reach handle.
        return Archetype.of(EntityModule.get().getPlayerComponentType(), Universe.get().getPlayerRefComponentType());
    }
}
