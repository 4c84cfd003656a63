// Stand-in for the Hytale server: a command typed by a player, run once its arguments parse.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgumentType;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class AbstractPlayerCommand extends AbstractCommand {
    private final List<RequiredArg<?>> requiredArgs = new ArrayList<>();

    protected AbstractPlayerCommand(String name, String descriptionKey) {
        super(name, descriptionKey);
    }

    protected <T> RequiredArg<T> withRequiredArg(String name, String descriptionKey, ArgumentType<T> type) {
        RequiredArg<T> arg = new RequiredArg<>(name, descriptionKey, type);
        requiredArgs.add(arg);
        return arg;
    }

    protected abstract void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref, PlayerRef playerRef, World world);

    /** Arguments are read in order; a missing, extra or wrong word prints the usage and runs nothing. */
    @Override
    public void dispatch(CommandContext context, String path, List<String> words) {
        if (!parseArguments(context, words)) {
            context.sendMessage(Message.raw("Usage: " + path + requiredArgs.stream().map(arg -> " <" + arg.getName() + ">").collect(Collectors.joining())));
            return;
        }
        Store<EntityStore> store = context.getStore();
        Ref<EntityStore> ref = context.getSender();
        execute(context, store, ref, store.getComponent(ref, Universe.get().getPlayerRefComponentType()), store.getExternalData().getWorld());
    }

    private boolean parseArguments(CommandContext context, List<String> words) {
        int next = 0;
        for (RequiredArg<?> arg : requiredArgs) {
            int end = next + arg.getType().getWordCount();
            if (end > words.size()) return false;
            try {
                context.setArgument(arg, arg.getType().parse(words.subList(next, end)));
            } catch (IllegalArgumentException e) {
                return false;
            }
            next = end;
        }
        return next == words.size();
    }
}
