/*
 * Represents an axis-aligned rectangle on the XZ plane that ignores height, stored as sorted min
 * and max corners, with inclusive containment and a bounding box equal to the rectangle itself.
 */
package net.fendatix.borders_and_nations.impl.areas;

import com.hypixel.hytale.math.vector.Vector3i;

import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;

public final class RectangleArea implements IArea {

    private float minX, minZ, maxX, maxZ;


    @SuppressWarnings("unused")
    public RectangleArea() {
    }

    /**
     * Only the x and z of each corner are used.
     */
    public RectangleArea(Vector3i pos1, Vector3i pos2) {
        this(pos1.x, pos1.z, pos2.x, pos2.z);
    }

    /**
     * Sorts each axis so corners may be given in any order: (8, 2) and (3, 6) store min (3, 2) and
     * max (8, 6).
     */
    public RectangleArea(float minX, float minZ, float maxX, float maxZ) {

        // order the min/max values naturally
        float tempMinX = minX;
        minX = Math.min(tempMinX, maxX);
        maxX = Math.max(tempMinX, maxX);

        float tempMinZ = minZ;
        minZ = Math.min(tempMinZ, maxZ);
        maxZ = Math.max(tempMinZ, maxZ);

        this.minX = minX;
        this.minZ = minZ;

        this.maxX = maxX;
        this.maxZ = maxZ;
    }



    @Override
    public String getTypeName() {
        return "Rectangle";
    }


    @Override
    public boolean isPointInside(float x, float y, float z) {
        return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ;
    }


    public float minX() {
        return minX;
    }

    public float minZ() {
        return minZ;
    }

    public float maxX() {
        return maxX;
    }

    public float maxZ() {
        return maxZ;
    }

    /**
     * Setters store values as given without reordering, so the caller must keep each min no larger
     * than its max for the containment test and a non-negative box size to hold.
     */
    public void setMinX(float minX) {
        this.minX = minX;
    }

    public void setMinZ(float minZ) {
        this.minZ = minZ;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public void setMaxZ(float maxZ) {
        this.maxZ = maxZ;
    }

    @Override
    public AABB2D getBoundingBox() {
        return new AABB2D(this.minX, this.minZ, this.maxX - this.minX, this.maxZ - this.minZ);
    }
}
