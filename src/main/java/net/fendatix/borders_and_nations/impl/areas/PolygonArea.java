/*
 * Represents a polygonal region on the XZ plane that ignores height. Vertices are held as parallel
 * x and z arrays with cached bounds. Constructors validate and copy the arrays, and derive the
 * bounds when none are given. isPointInside first rejects points outside those bounds, then runs
 * an even-odd crossing count over every edge, and each setter replaces one array and recomputes
 * that axis's bounds.
 */
package net.fendatix.borders_and_nations.impl.areas;

import java.util.Arrays;

import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;

public final class PolygonArea implements IArea {

    private float[] xPoints, zPoints;
    private float minX, minZ, maxX, maxZ;


    @SuppressWarnings("unused")
    public PolygonArea() {
    }


    /**
     * Requires equal-length arrays of at least three vertices; the supplied bounds are stored as
     * given and drive the early rejection in isPointInside.
     */
    public PolygonArea(float[] xPoints, float[] zPoints, float minX, float minZ, float maxX, float maxZ) {

        if (xPoints.length != zPoints.length) {
            throw new IllegalArgumentException("X and Y coordinate arrays must be the same length.");
        }
        if (xPoints.length < 3) {
            throw new IllegalArgumentException("A polygon must have at least 3 vertices.");
        }

        // Copies so later changes to the caller's arrays do not alter this polygon.
        xPoints = Arrays.copyOf(xPoints, xPoints.length);
        zPoints = Arrays.copyOf(zPoints, zPoints.length);


        this.xPoints = xPoints;
        this.zPoints = zPoints;
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;

    }

    public PolygonArea(float[] xPoints, float[] zPoints) {
        this(xPoints, zPoints, findMin(xPoints), findMin(zPoints), findMax(xPoints), findMax(zPoints));
    }

    // Alternative constructor that accepts x,z coordinates interleaved, i.e.
    // new PolygonArea(new float[] { x1, z1, x2, z2, x3, z3, x4, z4 }
    public PolygonArea(float... points) {
        // Arguments are evaluated left to right, so xCoordinates rejects an odd-length array
        // before zCoordinates reads points[i + 1]; for example {0, 0, 4, 0, 4, 4} gives x {0, 4,
        // 4} and z {0, 0, 4}.
        this(xCoordinates(points), zCoordinates(points));
    }



    @Override
    public String getTypeName() {
        return "Polygon";
    }


    // Even-odd ray casting test
    @Override
    public boolean isPointInside(float x, float y, float z) {

        // Adjust target points so they don't lie on a polygon vertex and be biased
        float targetX = x - 0.1f;
        float targetZ = z - 0.1f;

        
        // A point outside the cached bounds cannot be inside, so the edge loop is skipped.
        if (targetX < this.minX || targetX > this.maxX || targetZ < this.minZ || targetZ > this.maxZ) {
            return false;
        }

        boolean inside = false;
        int nPoints = this.xPoints.length;

        int i, j; // current and previous vertex
        // j starts at the last vertex, so the closing edge from the last vertex back to the first
        // is tested too.
        for (i = 0, j = nPoints - 1; i < nPoints; j = i++) {
            // An edge counts when it straddles targetZ and the ray towards +X meets it. Strict
            // comparisons mean horizontal edges never pass the first test, so the division never
            // has a zero denominator. Square (0,0),(4,0),(4,4),(0,4) with point (2,2) gives target
            // (1.9,1.9), and only edge (4,0)-(4,4) crosses to its right, at x = 4, so there is one
            // toggle and the point is inside.
            if (((this.zPoints[i] > targetZ) != (this.zPoints[j] > targetZ)) && (targetX < (this.xPoints[j] - this.xPoints[i]) * (targetZ - this.zPoints[i]) / (this.zPoints[j] - this.zPoints[i]) + this.xPoints[i])) {
                inside = !inside;
            }
        }

        return inside;
    }


    /**
     * For an empty array this returns Float.MAX_VALUE, and findMax returns -Float.MAX_VALUE.
     */
    private static float findMin(float[] values) {
        float min = Float.MAX_VALUE;
        for (var v : values) {
            if (v < min) {
                min = v;
            }
        }

        return min;
    }

    private static float findMax(float[] values) {
        float max = -Float.MAX_VALUE;
        for (var v : values) {
            if (v > max) {
                max = v;
            }
        }

        return max;
    }

    private static float[] xCoordinates(float[] points) {
        if (points.length % 2 != 0) {
            throw new IllegalArgumentException("Points array needs to be even in size.");
        }
        float[] xPoints = new float[points.length / 2];
        int i, j;
        for (i = 0, j = 0; i < points.length; i += 2, j++) {
            xPoints[j] = points[i];
        }

        return xPoints;
    }

    private static float[] zCoordinates(float[] points) {
        float[] zPoints = new float[points.length / 2];
        int i, j;
        for (i = 0, j = 0; i < points.length; i += 2, j++) {
            zPoints[j] = points[i + 1];
        }

        return zPoints;
    }


    @Override
    public AABB2D getBoundingBox() {
        // Built from the stored bounds, as the box's minimum corner and then its size.
        return new AABB2D(this.minX, this.minZ, this.maxX - this.minX, this.maxZ - this.minZ);
    }


    public float[] xPoints() {
        return xPoints;
    }

    public float[] zPoints() {
        return zPoints;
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
     * Stores the array without copying and rebuilds the X bounds; the caller must keep it the same
     * length as zPoints, because isPointInside indexes both arrays by xPoints' length.
     */
    public void setxPoints(float[] xPoints) {
        this.xPoints = xPoints;
        this.minX = PolygonArea.findMin(xPoints);
        this.maxX = PolygonArea.findMax(xPoints);
    }

    public void setzPoints(float[] zPoints) {
        this.zPoints = zPoints;
        this.minZ = PolygonArea.findMin(zPoints);
        this.maxZ = PolygonArea.findMax(zPoints);
    }


}
