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
        int next = 0;
        StringBuilder usage = new StringBuilder("Usage: " + path);
        boolean parsed = true;
        for (RequiredArg<?> arg : requiredArgs) {
            usage.append(" <").append(arg.getName()).append(">");
            int end = next + arg.getType().getWordCount();
            try {
                if (parsed && end <= words.size()) context.setArgument(arg, arg.getType().parse(words.subList(next, end)));
                else parsed = false;
            } catch (IllegalArgumentException e) {
                parsed = false;
            }
            next = end;
        }
        if (!parsed || next != words.size()) {
            context.sendMessage(Message.raw(usage.toString()));
            return;
        }
        Store<EntityStore> store = context.getStore();
        Ref<EntityStore> ref = context.getSender();
        execute(context, store, ref, store.getComponent(ref, Universe.get().getPlayerRefComponentType()), store.getExternalData().getWorld());
    }
}
