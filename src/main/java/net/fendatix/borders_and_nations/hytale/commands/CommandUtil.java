/*
 * Shared guard for commands. When the world is configured to be deleted on removal, it tells the
 * sender so in red and returns true, so that the caller stops.
 */
package net.fendatix.borders_and_nations.hytale.commands;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.universe.world.World;

import java.awt.Color;

public class CommandUtil {
    public static boolean failIfNotPersistent(CommandContext context, World world) {
        if(world.getWorldConfig().isDeleteOnRemove()) {
            context.sendMessage(Message.raw("This command can only be used in persistent worlds!").color(Color.RED));
            return true;
        } else return false;
    }
}
