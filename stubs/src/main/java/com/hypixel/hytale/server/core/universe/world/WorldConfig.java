// Stand-in for the Hytale server: the settings of one world.
package com.hypixel.hytale.server.core.universe.world;

public class WorldConfig {
    private final boolean deleteOnRemove;

    public WorldConfig(boolean deleteOnRemove) {
        this.deleteOnRemove = deleteOnRemove;
    }

    public boolean isDeleteOnRemove() {
        return deleteOnRemove;
    }
}
