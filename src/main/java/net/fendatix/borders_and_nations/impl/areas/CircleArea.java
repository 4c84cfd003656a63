/*
 * Represents a circular region on the horizontal XZ plane that ignores height. Membership compares
 * squared distance from the centre with the squared radius. The bounding box is the square that
 * encloses the circle. Equality and hashing cover all three mutable fields.
 */
package net.fendatix.borders_and_nations.impl.areas;

import com.hypixel.hytale.math.vector.Vector3i;

import java.util.Objects;

import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;

public final class CircleArea implements IArea {

    private float centerX;
    private float centerZ;

    private float radius;


    @SuppressWarnings("unused")
    public CircleArea() {
    }

    /**
     * Keeps only the vector's x and z; its y is dropped, and the int radius widens to float.
     */
    public CircleArea(Vector3i center, int radius) {
        this(center.x, center.z, radius);
    }

    public CircleArea(float centerX, float centerZ, float radius) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.radius = radius;
    }



    @Override
    public String getTypeName() {
        return "Circle";
    }


    @Override
    public boolean isPointInside(float x, float y, float z) {
        float dx = x - this.centerX; // distance from center to point
        float dz = z - this.centerZ;
        // Comparing squares avoids a square root, and the boundary counts as inside: centre (0,0),
        // radius 5 and point (3, any y, 4) give 9 + 16 = 25 <= 25, so true.
        return (dx * dx + dz * dz) <= (this.radius * this.radius);
    }



    public float centerX() {
        return centerX;
    }

    public float centerZ() {
        return centerZ;
    }

    public float radius() {
        return radius;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterZ(float centerZ) {
        this.centerZ = centerZ;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;

        var that = (CircleArea) obj;

        // Comparing raw bit patterns matches how boxed Float values in hashCode compare, so NaN
        // fields equal each other while 0.0 and -0.0 differ.
        return Float.floatToIntBits(this.centerX) == Float.floatToIntBits(that.centerX) &&
                Float.floatToIntBits(this.centerZ) == Float.floatToIntBits(that.centerZ) &&
                Float.floatToIntBits(this.radius) == Float.floatToIntBits(that.radius);
    }

    @Override
    public int hashCode() {
        return Objects.hash(centerX, centerZ, radius);
    }

    @Override
    public String toString() {

        return "CircleArea[centerX=" + this.centerX + ", " +
                "centerZ=" + this.centerZ + ", " +
                "radius=" + this.radius + ']';
    }

    @Override
    public AABB2D getBoundingBox() {
        // Square enclosing the circle, given as minimum corner plus size: centre (10, 20) with
        // radius 5 gives corner (5, 15) and size 10 by 10.
        return new AABB2D(this.centerX - this.radius, this.centerZ - this.radius, this.radius * 2f, this.radius * 2f);
    }


}
