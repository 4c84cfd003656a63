// Stand-in for the Hytale server: a block position.
package com.hypixel.hytale.math.vector;

public class Vector3i {
    public int x, y, z;

    public Vector3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
