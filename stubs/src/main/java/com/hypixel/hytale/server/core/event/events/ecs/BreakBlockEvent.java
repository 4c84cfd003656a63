// Stand-in for the Hytale server: fired when a player breaks a block.
package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.math.vector.Vector3i;

public class BreakBlockEvent extends BlockEvent {
    public BreakBlockEvent(Vector3i targetBlock) {
        super(targetBlock);
    }
}
