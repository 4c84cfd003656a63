/*
 * Player command that, in persistent worlds only, opens a dismissible page listing the regions the
 * provider holds for the sender's world.
 */
package net.fendatix.borders_and_nations.hytale.commands.region;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.fendatix.borders_and_nations.hytale.commands.CommandUtil;
import net.fendatix.borders_and_nations.hytale.guis.RegionsListGui;
import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class RegionsListCommand extends AbstractPlayerCommand {

    public RegionsListCommand() {
        super("list", "server.commands.borders_and_nations.list.desc");
    }

    @Override
    protected void execute(@Nonnull CommandContext context, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        if(CommandUtil.failIfNotPersistent(context, world)) return;

        // The provider's collection is copied into a new list, so the page works on its own
        // snapshot rather than on the provider's collection.
        List<Region> regions = new ArrayList<>(RegionProvider.INSTANCE.getRegionsFor(world));

        // The page is opened through the sender's Player page manager, using the entity reference
        // and store the command was given. CanDismiss lets the player close it.
        if(regions != null) context
                .senderAs(Player.class)
                .getPageManager()
                .openCustomPage(ref, store, new RegionsListGui(regions, playerRef, CustomPageLifetime.CanDismiss));
    }
}
