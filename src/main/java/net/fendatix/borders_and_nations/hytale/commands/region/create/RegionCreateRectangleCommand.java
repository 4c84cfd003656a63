/*
 * Creates a region with one area spanning two block positions. The area is a flat rectangle or a
 * cube, depending on the flag given at construction. The region is then named, the sender is set
 * as its owner, and it is added to the provider for the current world.
 */
package net.fendatix.borders_and_nations.hytale.commands.region.create;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;
import com.hypixel.hytale.server.core.command.system.arguments.types.RelativeIntPosition;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import net.fendatix.borders_and_nations.hytale.commands.CommandUtil;
import net.fendatix.borders_and_nations.impl.areas.CubeArea;
import net.fendatix.borders_and_nations.impl.areas.RectangleArea;
import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class RegionCreateRectangleCommand extends AbstractPlayerCommand {
    private final RequiredArg<String> name = this.withRequiredArg("name", "server.commands.assets.tags.class.desc", ArgTypes.STRING);
    private final RequiredArg<RelativeIntPosition> pos1Arg = this.withRequiredArg("pos1", "server.commands.assets.tags.class.desc", ArgTypes.RELATIVE_BLOCK_POSITION);
    private final RequiredArg<RelativeIntPosition> pos2Arg = this.withRequiredArg("pos2", "server.commands.assets.tags.class.desc", ArgTypes.RELATIVE_BLOCK_POSITION);
    /**
     * Chosen once in the constructor. True gives the command name cube and builds a CubeArea,
     * while false gives rectangle and builds a RectangleArea.
     */
    private boolean is3D;

    public RegionCreateRectangleCommand(boolean is3D) {
        super(is3D ? "cube" : "rectangle", is3D ? "server.commands.borders_and_nations.create.cube.desc" : "server.commands.borders_and_nations.create.rectangle.desc");
        this.is3D = is3D;
    }

    @Override
    protected void execute(@Nonnull CommandContext context, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        if(CommandUtil.failIfNotPersistent(context, world)) return;

        String name = this.name.get(context);
        RelativeIntPosition relPos1 = pos1Arg.get(context);
        RelativeIntPosition relPos2 = pos2Arg.get(context);

        // Both corners are resolved to absolute block positions before the area is built, so
        // relative arguments are interpreted through the command context and store.
        Vector3i pos1 = relPos1.getBlockPosition(context, store);
        Vector3i pos2 = relPos2.getBlockPosition(context, store);

        Region region = new Region();

        // Only the shape differs between the modes. As its codec shows, a RectangleArea is stored
        // with X and Z bounds only, while a CubeArea is serialized by its own codec.
        if(is3D) {
            region.addArea(new CubeArea(pos1, pos2));
        } else {
            region.addArea(new RectangleArea(pos1, pos2));
        }
        region.setName(name);
        region.setOwner(playerRef.getUuid());
        // The owner and name are set before the region is handed to the provider for this world.
        RegionProvider.INSTANCE.addRegion(world, region);
    }
}
