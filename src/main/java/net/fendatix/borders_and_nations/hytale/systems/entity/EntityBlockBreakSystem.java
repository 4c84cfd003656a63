/*
 * Blocks players from breaking blocks inside protected regions. For each BreakBlockEvent from an
 * entity that matches getQuery, handle asks RegionProvider for the regions covering the target
 * block in that entity's world. It stops at the first region whose blocksMine check refuses the
 * player. It then shows that player a title and cancels the event; otherwise the break goes ahead
 * untouched.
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
import com.hypixel.hytale.server.core.event.events.ecs.BreakBlockEvent;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.EventTitleUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fendatix.borders_and_nations.impl.areas.CircleArea;
import net.fendatix.borders_and_nations.impl.areas.IArea;
import net.fendatix.borders_and_nations.impl.areas.PolygonArea;
import net.fendatix.borders_and_nations.impl.areas.RectangleArea;
import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class EntityBlockBreakSystem extends EntityEventSystem<EntityStore, BreakBlockEvent> {

    public EntityBlockBreakSystem() {
        super(BreakBlockEvent.class);
    }

    /**
     * Static, so these areas are built once when the class loads and are shared by every instance.
     */
    public static IArea rect = new RectangleArea(-524, -170, -533, -180);
    public static IArea circ = new CircleArea(-491, -176, 6);

    public static IArea poly = new PolygonArea(-492, -154, -492, -135, -510, -136, -500, -145, -503, -154);

    @Override
    public void handle(int index, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store, @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull BreakBlockEvent event) {
        Ref<EntityStore> ref = archetypeChunk.getReferenceTo(index);
        Vector3i target = event.getTargetBlock();

        PlayerRef playerRef = store.getComponent(ref, Universe.get().getPlayerRefComponentType());

        // Starts true, so a block with no covering region, or only regions that allow mining,
        // stays breakable.
        boolean success = true;

        String msg = null;
        // Only the first refusing region counts, so the order returned by getRegionsFor decides
        // whose custom message appears.
        for(Region region : RegionProvider.INSTANCE.getRegionsFor(store.getExternalData().getWorld(), target)) {
            if(!region.blocksMine(playerRef, target)) continue;
            success = false;
            msg = region.customBlocksMineMsg();
            // A blank custom message such as "  " becomes null, which falls back to the default
            // title text below.
            if(msg != null && msg.isBlank()) msg = null;
            break;
        }

        if(!success) {
            // The query requires the player-ref component, so playerRef is expected here; the
            // assert only checks this when assertions are enabled.
            assert playerRef != null;
            EventTitleUtil.hideEventTitleFromPlayer(playerRef, .1F);
            EventTitleUtil.showEventTitleToPlayer(playerRef, msg != null ? Message.raw(msg) : Message.raw("Ay mate! Ya can't do that here!"), Message.raw("You don't have permissions to build here"), false, null, .5F, .1F, .1F);
            event.setCancelled(true);
        }
    }

    @Nullable
    @Override
    public Query<EntityStore> getQuery() {
        // Only entities carrying both the player and player-ref components receive break events
        // here.
        return Archetype.of(EntityModule.get().getPlayerComponentType(), Universe.get().getPlayerRefComponentType());
    }
}
