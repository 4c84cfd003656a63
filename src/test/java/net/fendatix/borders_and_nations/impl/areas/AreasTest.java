/*
 * Checks each area shape on its own: which points it includes, how it orders corners given in any
 * order, and the 2D box it reports.
 */
package net.fendatix.borders_and_nations.impl.areas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;

import org.junit.jupiter.api.Test;

class AreasTest {

    @Test
    void rectangleOrdersCornersAndIncludesEdgesAtAnyHeight() {
        // The corners are given swapped on both axes: the numbers 10 and -4 go to x, and -2 and 8
        // go to z.
        RectangleArea rectangle = new RectangleArea(10, -2, -4, 8);

        assertEquals(-4, rectangle.minX());
        assertEquals(10, rectangle.maxX());
        assertEquals(-2, rectangle.minZ());
        assertEquals(8, rectangle.maxZ());
        // Both corners count as inside at any height, from y -500 to y 500, while half a block
        // past an edge is outside.
        assertTrue(rectangle.isPointInside(-4, -500, -2));
        assertTrue(rectangle.isPointInside(10, 500, 8));
        assertFalse(rectangle.isPointInside(10.5f, 0, 8));
        assertFalse(rectangle.isPointInside(0, 0, -2.5f));
    }

    @Test
    void cubeOrdersCornersAndBoundsHeight() {
        // Both corners are swapped; points at y 60 and y 70 count as inside, while y 59 and y 70.5
        // are outside.
        CubeArea cube = new CubeArea(10, 70, 10, 0, 60, 0);

        assertTrue(cube.isPointInside(0, 60, 0));
        assertTrue(cube.isPointInside(10, 70, 10));
        assertFalse(cube.isPointInside(5, 70.5f, 5));
        assertFalse(cube.isPointInside(5, 59, 5));
        assertFalse(cube.isPointInside(-1, 65, 5));
        // The box has no height: it starts at x 0, and its widthZ is 10 - 0 = 10.
        AABB2D box = cube.getBoundingBox();
        assertEquals(0, box.x);
        assertEquals(10, box.widthZ);
    }

    @Test
    void circleAndSphereIncludeTheirEdge() {
        CircleArea circle = new CircleArea(0, 0, 5);
        SphereArea sphere = new SphereArea(0, 0, 0, 3);

        // The point 3, 4 is exactly 5 from the centre, the radius, so it is inside at any height;
        // 3.1, 4 is about 5.06 away and outside.
        assertTrue(circle.isPointInside(3, 900, 4));
        assertFalse(circle.isPointInside(3.1f, 0, 4));
        // The point 1 2 2 is exactly 3 from the centre; 1 2.1 2 is about 3.07 away. 0 4 0 is
        // inside the circle the sphere would cover but above the sphere, so unlike the circle it
        // checks height.
        assertTrue(sphere.isPointInside(1, 2, 2));
        assertFalse(sphere.isPointInside(1, 2.1f, 2));
        assertFalse(sphere.isPointInside(0, 4, 0));
    }

    @Test
    void polygonUsesEvenOddRuleWithinItsPointBounds() {
        // A U shape: two arms from z 0 to 10, joined below z 4, with a notch between x 4 and 6.
        PolygonArea u = new PolygonArea(0, 0, 10, 0, 10, 10, 6, 10, 6, 4, 4, 4, 4, 10, 0, 10);

        // The first two points lie in the left and right arms and the third in the base; the
        // fourth lies in the notch, which even-odd counting leaves out, and the fifth lies past
        // the polygon's bounds.
        assertTrue(u.isPointInside(2, 0, 8));
        assertTrue(u.isPointInside(8, 0, 8));
        assertTrue(u.isPointInside(5, 0, 2));
        assertFalse(u.isPointInside(5, 0, 8));
        assertFalse(u.isPointInside(11, 0, 5));
        AABB2D box = u.getBoundingBox();
        assertEquals(0, box.x);
        assertEquals(0, box.z);
        assertEquals(10, box.widthX);
        assertEquals(10, box.widthZ);
    }
}
