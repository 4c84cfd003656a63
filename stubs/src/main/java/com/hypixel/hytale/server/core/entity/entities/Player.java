// Stand-in for the Hytale server: the player component of an entity.
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.entity.entities.player.pages.PageManager;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class Player {
    private final PageManager pageManager;

    public Player(PlayerRef playerRef) {
        this.pageManager = new PageManager(playerRef);
    }

    public static ComponentType<EntityStore, Player> getComponentType() {
        return EntityModule.get().getPlayerComponentType();
    }

    public PageManager getPageManager() {
        return pageManager;
    }
}
