// Stand-in for the Hytale server: an event at one block that a system may cancel.
package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.math.vector.Vector3i;

public abstract class BlockEvent {
    private final Vector3i targetBlock;
    private boolean cancelled;

    protected BlockEvent(Vector3i targetBlock) {
        this.targetBlock = targetBlock;
    }

    public Vector3i getTargetBlock() {
        return targetBlock;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
