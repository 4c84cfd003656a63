/*
 * Axis-aligned rectangle in the x/z plane, given by its lowest corner (x, z) and its extents along
 * each axis; all edge tests are inclusive.
 */
package net.fendatix.borders_and_nations.util.quad_tree;

public class AABB2D {
    public float x, z;
    public float widthX, widthZ;

    public AABB2D(float x, float z, float widthX, float widthZ) {
        this.x = x;
        this.z = z;
        this.widthX = widthX;
        this.widthZ = widthZ;
    }

    /**
     * Checks if an object is completely within this zone
     */
    public boolean contains(AABB2D other) {
        return other.x >= this.x && other.z >= this.z &&
               other.x + other.widthX <= this.x + this.widthX &&
               other.z + other.widthZ <= this.z + this.widthZ;
    }

    /**
     * Edges count as inside: box (0, 0, 10, 10) contains the point (10, 10).
     */
    public boolean contains(float x, float z) {
        return x >= this.x && x <= this.x + widthX && z >= this.z && z <= this.z + widthZ;
    }

    /**
     * Checks if an object overlaps or touches this zone
     */
    public boolean intersects(AABB2D other) {
        // Touching edges count: (0, 0, 10, 10) and (10, 0, 5, 5) intersect, because 10 > 10 is
        // false.
        return !(other.x > this.x + this.widthX || 
                 other.x + other.widthX < this.x || 
                 other.z > this.z + this.widthZ || 
                 other.z + other.widthZ < this.z);
    }
}
