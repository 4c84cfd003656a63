// Stand-in for the Hytale server: a command that only groups subcommands.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCommandCollection extends AbstractCommand {
    private final List<AbstractCommand> subCommands = new ArrayList<>();

    protected AbstractCommandCollection(String name, String descriptionKey) {
        super(name, descriptionKey);
    }

    protected void addSubCommand(AbstractCommand command) {
        subCommands.add(command);
    }

    /** Without a known subcommand, lists the subcommands with their descriptions. */
    @Override
    public void dispatch(CommandContext context, String path, List<String> words) {
        for (AbstractCommand command : subCommands) {
            if (!words.isEmpty() && command.getName().equalsIgnoreCase(words.get(0))) {
                command.dispatch(context, path + " " + command.getName(), words.subList(1, words.size()));
                return;
            }
        }
        if (!words.isEmpty()) context.sendMessage(Message.raw("Unknown subcommand: " + words.get(0)));
        context.sendMessage(Message.raw(path + ": " + Message.translation(getDescriptionKey())));
        for (AbstractCommand command : subCommands) {
            context.sendMessage(Message.raw("  " + path + " " + command.getName() + " - " + Message.translation(command.getDescriptionKey())));
        }
    }
}
