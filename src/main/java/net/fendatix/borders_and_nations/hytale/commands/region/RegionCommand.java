/*
 * Root command named regions that groups the debug, create and list subcommands, so that each one
 * is reached as a child of regions.
 */
package net.fendatix.borders_and_nations.hytale.commands.region;

import com.hypixel.hytale.server.core.command.system.basecommands.AbstractCommandCollection;

import net.fendatix.borders_and_nations.hytale.commands.region.debug.RegionDebugCommand;

public class RegionCommand extends AbstractCommandCollection {
    public RegionCommand() {
        super("regions", "server.commands.borders_and_nations.desc");

        this.addSubCommand(new RegionDebugCommand());
        this.addSubCommand(new RegionCreateCommand());
        this.addSubCommand(new RegionsListCommand());
    }
}
