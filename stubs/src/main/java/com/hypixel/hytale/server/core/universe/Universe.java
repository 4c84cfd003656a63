// Stand-in for the Hytale server: the universe of worlds and players.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

/**
 * One static instance holds a single PlayerRef component type.
 */
public class Universe {
    private static final Universe INSTANCE = new Universe();
    private final ComponentType<EntityStore, PlayerRef> playerRefComponentType = new ComponentType<>(PlayerRef.class);

    public static Universe get() {
        return INSTANCE;
    }

    public ComponentType<EntityStore, PlayerRef> getPlayerRefComponentType() {
        return playerRefComponentType;
    }
}
