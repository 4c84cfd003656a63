// Stand-in for the Hytale server: where an entity is.
package com.hypixel.hytale.server.core.modules.entity.component;

import com.hypixel.hytale.protocol.Vector3f;

public class TransformComponent {
    private final Vector3f position;

    public TransformComponent(Vector3f position) {
        this.position = position;
    }

    public Vector3f getPosition() {
        return position;
    }
}
