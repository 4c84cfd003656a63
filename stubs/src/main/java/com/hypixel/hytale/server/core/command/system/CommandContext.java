// Stand-in for the Hytale server: who typed a command, where, and its parsed arguments.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.HashMap;
import java.util.Map;

public class CommandContext {
    private final Ref<EntityStore> sender;
    private final Store<EntityStore> store;
    private final Map<Object, Object> arguments = new HashMap<>();

    public CommandContext(Ref<EntityStore> sender, Store<EntityStore> store) {
        this.sender = sender;
        this.store = store;
    }

    public void sendMessage(Message message) {
        // Messages always go to the sender's player component in this stub, so a command here can
        // only come from a player; the server's command context also serves senders that are not
        // players, such as the console.
        store.getComponent(sender, Universe.get().getPlayerRefComponentType()).sendMessage(message);
    }

    /** The sender's player component. */
    public <T> T senderAs(Class<T> type) {
        return type.cast(store.getComponent(sender, EntityModule.get().getPlayerComponentType()));
    }

    public Ref<EntityStore> getSender() {
        return sender;
    }

    public Store<EntityStore> getStore() {
        return store;
    }

    public Object getArgument(Object argument) {
        return arguments.get(argument);
    }

    public void setArgument(Object argument, Object value) {
        arguments.put(argument, value);
    }
}
