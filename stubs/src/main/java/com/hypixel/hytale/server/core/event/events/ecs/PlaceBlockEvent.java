// Stand-in for the Hytale server: fired when a player places a block.
package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.math.vector.Vector3i;

public class PlaceBlockEvent extends BlockEvent {
    public PlaceBlockEvent(Vector3i targetBlock) {
        super(targetBlock);
    }
}
