// Stand-in for the Hytale server: the component types of entities.
package com.hypixel.hytale.server.core.modules.entity;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class EntityModule {
    private static final EntityModule INSTANCE = new EntityModule();
    private final ComponentType<EntityStore, Player> playerComponentType = new ComponentType<>(Player.class);
    private final ComponentType<EntityStore, TransformComponent> transformComponentType = new ComponentType<>(TransformComponent.class);

    public static EntityModule get() {
        return INSTANCE;
    }

    public ComponentType<EntityStore, Player> getPlayerComponentType() {
        return playerComponentType;
    }

    public ComponentType<EntityStore, TransformComponent> getTransformComponentType() {
        return transformComponentType;
    }
}
