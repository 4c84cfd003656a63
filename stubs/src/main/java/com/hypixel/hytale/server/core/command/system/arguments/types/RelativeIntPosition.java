// Stand-in for the Hytale server: a block position typed as three parts, each N, ~ or ~N, where ~
// counts from the sender's own position.
package com.hypixel.hytale.server.core.command.system.arguments.types;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.protocol.Vector3f;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.List;

public class RelativeIntPosition {
    private final int[] values = new int[3];
    private final boolean[] relative = new boolean[3];

    static RelativeIntPosition parse(List<String> words) {
        RelativeIntPosition position = new RelativeIntPosition();
        for (int i = 0; i < 3; i++) {
            String word = words.get(i);
            position.relative[i] = word.startsWith("~");
            if (position.relative[i]) word = word.substring(1);
            position.values[i] = word.isEmpty() ? 0 : Integer.parseInt(word);
        }
        return position;
    }

    public Vector3i getBlockPosition(CommandContext context, Store<EntityStore> store) {
        Vector3f from = store.getComponent(context.getSender(), EntityModule.get().getTransformComponentType()).getPosition();
        float[] origin = {from.x, from.y, from.z};
        int[] block = new int[3];
        for (int i = 0; i < 3; i++) block[i] = values[i] + (relative[i] ? (int) Math.floor(origin[i]) : 0);
        return new Vector3i(block[0], block[1], block[2]);
    }
}
