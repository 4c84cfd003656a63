// Stand-in for the Hytale server: one world, saved in its own folder.
package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.nio.file.Path;

/**
 * Keeps name, save folder, settings and an entity store that points back to it.
 */
public class World {
    private final String name;
    private final Path savePath;
    private final WorldConfig worldConfig;
    private final Store<EntityStore> entityStore = new Store<>(new EntityStore(this));

    public World(String name, Path savePath, WorldConfig worldConfig) {
        this.name = name;
        this.savePath = savePath;
        this.worldConfig = worldConfig;
    }

    public String getName() {
        return name;
    }

    public Path getSavePath() {
        return savePath;
    }

    public WorldConfig getWorldConfig() {
        return worldConfig;
    }

    public Store<EntityStore> getEntityStore() {
        return entityStore;
    }
}
