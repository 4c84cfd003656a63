/*
 * Anything that can report a 2D x/z bounding box for spatial indexing.
 */
package net.fendatix.borders_and_nations.util.quad_tree;

public interface ISizedObject {
    AABB2D getBoundingBox();
}
