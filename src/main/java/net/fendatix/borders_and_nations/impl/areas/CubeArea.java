/*
 * Represents an axis-aligned box region in all three dimensions, stored as min and max corners.
 * The constructors sort each axis pair. The codec reads and writes the six bounds directly. The
 * quad-tree sees only the box's XZ footprint.
 */
package net.fendatix.borders_and_nations.impl.areas;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.math.vector.Vector3i;

import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;

public final class CubeArea implements IArea {

    /**
     * Decoding builds the instance through the no-argument constructor and writes each keyed float
     * straight into its field, so decoded bounds skip the sorting that the full constructor
     * applies.
     */
    public static final BuilderCodec<CubeArea> CODEC = BuilderCodec.builder(CubeArea.class, CubeArea::new)
            .addField(new KeyedCodec<>("X1", Codec.FLOAT), (obj, val) -> obj.minX = val, obj -> obj.minX)
            .addField(new KeyedCodec<>("X2", Codec.FLOAT), (obj, val) -> obj.maxX = val, obj -> obj.maxX)

            .addField(new KeyedCodec<>("Z1", Codec.FLOAT), (obj, val) -> obj.minZ = val, obj -> obj.minZ)
            .addField(new KeyedCodec<>("Z2", Codec.FLOAT), (obj, val) -> obj.maxZ = val, obj -> obj.maxZ)

            .addField(new KeyedCodec<>("Y1", Codec.FLOAT), (obj, val) -> obj.minY = val, obj -> obj.minY)
            .addField(new KeyedCodec<>("Y2", Codec.FLOAT), (obj, val) -> obj.maxY = val, obj -> obj.maxY)

            .build();

    private float minX, minY, minZ;

    private float maxX, maxY, maxZ;


    @SuppressWarnings("unused")
    public CubeArea() {
    }

    public CubeArea(Vector3i pos1, Vector3i pos2) {
        this(pos1.x, pos1.y, pos1.z, pos2.x, pos2.y, pos2.z);
    }

    /**
     * Accepts corners in any order and sorts each axis: (5, 0, 2) and (1, 10, 8) give min (1, 0,
     * 2) and max (5, 10, 8).
     */
    public CubeArea(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {


        // order the min/max values naturally
        float tempMinX = minX;
        // Uses the saved original value, because minX is overwritten here before maxX is computed
        // from it.
        minX = Math.min(tempMinX, maxX);
        maxX = Math.max(tempMinX, maxX);

        float tempMinY = minY;
        minY = Math.min(tempMinY, maxY);
        maxY = Math.max(tempMinY, maxY);

        float tempMinZ = minZ;
        minZ = Math.min(tempMinZ, maxZ);
        maxZ = Math.max(tempMinZ, maxZ);


        this.minX = minX;
        this.minZ = minZ;

        this.maxX = maxX;
        this.maxZ = maxZ;

        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public String getTypeName() {
        return "Cube";
    }


    @Override
    public boolean isPointInside(float x, float y, float z) {
        // All six bounds are inclusive, so points on a face count as inside.
        return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ && y >= this.minY && y <= this.maxY;
    }


    @Override
    public AABB2D getBoundingBox() {
        // Drops the Y range and projects the box onto the XZ plane as minimum corner plus size.
        return new AABB2D(this.minX, this.minZ, this.maxX - this.minX, this.maxZ - this.minZ);
    }
}
