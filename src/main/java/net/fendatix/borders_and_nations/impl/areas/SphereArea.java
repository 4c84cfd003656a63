/*
 * Represents a spherical region in three dimensions. Membership compares squared 3D distance from
 * the centre with the squared radius. The quad-tree footprint is the square enclosing the sphere's
 * XZ cross-section.
 */
package net.fendatix.borders_and_nations.impl.areas;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.math.vector.Vector3i;

import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;

public final class SphereArea implements IArea {

    /**
     * Decoding creates the instance with the no-argument constructor and writes each keyed float
     * directly into a field.
     */
    public static final BuilderCodec<SphereArea> CODEC = BuilderCodec.builder(SphereArea.class, SphereArea::new)
            .addField(new KeyedCodec<>("X1", Codec.FLOAT), (obj, val) -> obj.centerX = val, obj -> obj.centerX)
            .addField(new KeyedCodec<>("Z1", Codec.FLOAT), (obj, val) -> obj.centerY = val, obj -> obj.centerY)
            .addField(new KeyedCodec<>("Y1", Codec.FLOAT), (obj, val) -> obj.centerZ = val, obj -> obj.centerZ)

            .addField(new KeyedCodec<>("Radius", Codec.FLOAT), (obj, val) -> obj.radius = val, obj -> obj.radius)

            .build();


    private float centerX, centerY, centerZ;

    private float radius;


    @SuppressWarnings("unused")
    public SphereArea() {
    }

    /**
     * Keeps all three vector components as the centre, and the int radius widens to float.
     */
    public SphereArea(Vector3i center, int radius) {
        this(center.x, center.y, center.z, radius);
    }

    public SphereArea(float centerX, float centerY, float centerZ, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.radius = radius;
    }

    @Override
    public String getTypeName() {
        return "Sphere";
    }

    @Override
    public boolean isPointInside(float x, float y, float z) {
        float dx = x - this.centerX; // distance from center to point
        float dy = y - this.centerY;
        float dz = z - this.centerZ;
        // Boundary points count as inside: centre (0, 64, 0), radius 3 and point (1, 66, 2) give 1
        // + 4 + 4 = 9 <= 9.
        return (dx * dx + dy * dy + dz * dz) <= (this.radius * this.radius);
    }

    @Override
    public AABB2D getBoundingBox() {
        // Same XZ square as a circle of equal radius, given as minimum corner plus size 2r by 2r.
        return new AABB2D(this.centerX - this.radius, this.centerZ - this.radius, this.radius * 2f, this.radius * 2f);
    }
}
