/*
 * Creates a region with one area from a block position and an integer radius. The area is a flat
 * circle or a sphere, depending on the flag given at construction. The region is then named, the
 * sender is made its owner, and it is added to the provider for the current world.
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
import net.fendatix.borders_and_nations.impl.areas.CircleArea;
import net.fendatix.borders_and_nations.impl.areas.SphereArea;
import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class RegionCreateCircleCommand extends AbstractPlayerCommand {
    /**
     * The arguments are declared as fields so they are registered when the command is built. The
     * radius argument is read as an integer.
     */
    private final RequiredArg<String> name = this.withRequiredArg("name", "server.commands.assets.tags.class.desc", ArgTypes.STRING);
    private final RequiredArg<RelativeIntPosition> center = this.withRequiredArg("pos1", "server.commands.assets.tags.class.desc", ArgTypes.RELATIVE_BLOCK_POSITION);
    private final RequiredArg<Integer> radius = this.withRequiredArg("pos2", "server.commands.assets.tags.class.desc", ArgTypes.INTEGER);
    /**
     * Set once in the constructor. It picks both the command name (sphere or circle) and the area
     * type built in execute.
     */
    private boolean is3D;

    public RegionCreateCircleCommand(boolean is3D) {
        super(is3D ? "sphere" : "circle", is3D ? "server.commands.borders_and_nations.create.sphere.desc" : "server.commands.borders_and_nations.create.circle.desc");
        this.is3D = is3D;
    }

    @Override
    protected void execute(@Nonnull CommandContext context, @Nonnull Store<EntityStore> store, @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        if(CommandUtil.failIfNotPersistent(context, world)) return;

        String name = this.name.get(context);
        RelativeIntPosition center = this.center.get(context);

        // Resolves the possibly relative position through the command context and store, so a
        // relative center becomes an absolute block position.
        Vector3i pos1 = center.getBlockPosition(context, store);

        Region region = new Region();

        // Only the area shape differs between the two modes. The name, owner and registration
        // below are the same for both.
        if(is3D) {
            region.addArea(new SphereArea(pos1, radius.get(context)));
        } else {
            region.addArea(new CircleArea(pos1, radius.get(context)));
        }
        region.setName(name);
        region.setOwner(playerRef.getUuid());
        RegionProvider.INSTANCE.addRegion(world, region);
    }
}
