// Stand-in for the Hytale server: the events of a player using a block.
package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.math.vector.Vector3i;

public class UseBlockEvent {
    /** Fired before the block is used, so that the use can be cancelled. */
    public static class Pre extends BlockEvent {
        public Pre(Vector3i targetBlock) {
            super(targetBlock);
        }
    }
}
