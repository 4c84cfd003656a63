/*
 * Groups the shape-creation subcommands under create.
 */
package net.fendatix.borders_and_nations.hytale.commands.region;

import com.hypixel.hytale.server.core.command.system.basecommands.AbstractCommandCollection;

import net.fendatix.borders_and_nations.hytale.commands.region.create.RegionCreateCircleCommand;
import net.fendatix.borders_and_nations.hytale.commands.region.create.RegionCreateRectangleCommand;

public class RegionCreateCommand extends AbstractCommandCollection{
    public RegionCreateCommand() {
        super("create", "server.commands.borders_and_nations.create.desc");

        // Each command class is added twice. False yields the flat rectangle and circle commands,
        // and true yields the cube and sphere variants, whose names come from the constructor
        // flag.
        this.addSubCommand(new RegionCreateRectangleCommand(false));
        this.addSubCommand(new RegionCreateCircleCommand(false));

        this.addSubCommand(new RegionCreateRectangleCommand(true));
        this.addSubCommand(new RegionCreateCircleCommand(true));
    }
}
