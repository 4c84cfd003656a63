// Stand-in for the Hytale server: a connected player; what they are shown is printed as a line.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.server.core.Message;

import java.util.UUID;

public class PlayerRef {
    private final UUID uuid;
    private final String username;

    public PlayerRef(UUID uuid, String username) {
        this.uuid = uuid;
        this.username = username;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public void sendMessage(Message message) {
        System.out.println("[" + username + "] " + message);
    }
}
