// Stand-in for the Hytale server: the entity systems a plugin registers.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.system.QuerySystem;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayList;
import java.util.List;

public class EntityStoreRegistry {
    private final List<QuerySystem<EntityStore>> systems = new ArrayList<>();

    public void registerSystem(QuerySystem<EntityStore> system) {
        systems.add(system);
    }

    public List<QuerySystem<EntityStore>> getSystems() {
        return systems;
    }
}
