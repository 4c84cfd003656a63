/*
 * Contract for a region shape: a type name and a point containment test, with the 2D bounding box
 * coming from ISizedObject.
 */
package net.fendatix.borders_and_nations.impl.areas;

import net.fendatix.borders_and_nations.util.quad_tree.ISizedObject;

public interface IArea extends ISizedObject {

    public String getTypeName();

    public boolean isPointInside(float x, float y, float z);
}
