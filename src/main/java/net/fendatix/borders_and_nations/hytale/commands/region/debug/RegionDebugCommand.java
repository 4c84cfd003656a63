/*
 * A command collection named "debug" whose description comes from a message key; this class adds
 * no subcommands itself.
 */
package net.fendatix.borders_and_nations.hytale.commands.region.debug;

import com.hypixel.hytale.server.core.command.system.basecommands.AbstractCommandCollection;

public class RegionDebugCommand extends AbstractCommandCollection {

    public RegionDebugCommand() {
        super("debug", "server.commands.borders_and_nations.debug.desc");
    }

}
