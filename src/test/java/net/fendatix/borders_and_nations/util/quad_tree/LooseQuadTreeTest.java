/*
 * Exercises the LooseQuadTree that stores regions by their 2D bounding boxes: inserts, point and
 * box queries, removal, and growth of the root for regions far from the origin. Each case builds
 * its regions with square, so every region is one axis-aligned rectangle.
 */
package net.fendatix.borders_and_nations.util.quad_tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fendatix.borders_and_nations.impl.areas.RectangleArea;
import net.fendatix.borders_and_nations.impl.regions.Region;

import org.junit.jupiter.api.Test;

class LooseQuadTreeTest {

    /**
     * One rectangle from x, z to x + size, z + size.
     */
    private static Region square(float x, float z, float size) {
        Region region = new Region();
        region.addArea(new RectangleArea(x, z, x + size, z + size));
        return region;
    }

    @Test
    void nodePastTenObjectsSplitsAndKeepsEveryObjectFindable() {
        LooseQuadTree tree = new LooseQuadTree();
        List<Region> regions = new ArrayList<>();
        // Small squares in all four quadrants, plus one crossing the centre that no child holds.
        for (int i = 0; i < 24; i++) regions.add(square((i % 2 == 0 ? -1 : 1) * (40 + 10 * i), (i % 4 < 2 ? -1 : 1) * (30 + 12 * i), 4));
        // This square runs from -500 to 500 on both axes, so it spans the centre and encloses all
        // 24 small squares; the largest, i = 23, sits at x 270 and z 306. Each query in a small
        // square must therefore find exactly two regions.
        regions.add(square(-500, -500, 1000));
        regions.forEach(tree::insert);

        assertEquals(Set.copyOf(regions), tree.getAllObjects());
        for (int i = 0; i < 24; i++) {
            AABB2D box = regions.get(i).getBoundingBox();
            // Each small square is 4 wide, so adding 2 to its corner gives its centre; for i = 0
            // that corner is -40, -30 and the query is at -38, -28.
            List<Region> found = tree.query(box.x + 2, 64, box.z + 2);
            assertEquals(2, found.size());
            assertEquals(Set.of(regions.get(i), regions.get(24)), Set.copyOf(found));
        }
        // Past the big square's edge at 500, so nothing may be found.
        assertEquals(List.of(), tree.query(1000, 64, 1000));
    }

    @Test
    void rootGrowsToTakeFarRegions() {
        LooseQuadTree tree = new LooseQuadTree();
        Region near = square(0, 0, 10);
        Region east = square(5000, -20, 10);
        Region west = square(-9000, 7000, 10);
        tree.insert(near);
        tree.insert(east);
        tree.insert(west);

        // These regions lie thousands of blocks out on different sides, so each query checks that
        // the tree reaches both far corners and still finds the one near the origin.
        assertEquals(List.of(east), tree.query(5005, 0, -15));
        assertEquals(List.of(west), tree.query(-8995, 0, 7005));
        assertEquals(List.of(near), tree.query(5, 0, 5));
        assertEquals(Set.of(near, east, west), tree.getAllObjects());
    }

    @Test
    void removeTakesOutOnlyThatRegion() {
        LooseQuadTree tree = new LooseQuadTree();
        List<Region> regions = new ArrayList<>();
        // Square i covers 20i to 20i + 8 on both axes, so the point 144, 144 lies only in square 7
        // and 164, 164 only in square 8.
        for (int i = 0; i < 15; i++) regions.add(square(20 * i, 20 * i, 8));
        regions.forEach(tree::insert);

        assertTrue(tree.remove(regions.get(7)));
        // A second removal of the same region reports false.
        assertFalse(tree.remove(regions.get(7)));
        // A fresh region with the same area as square 0 is not matched, so the region itself, not
        // just its area, decides what is removed.
        assertFalse(tree.remove(square(0, 0, 8)));
        assertEquals(List.of(), tree.query(144, 0, 144));
        assertEquals(List.of(regions.get(8)), tree.query(164, 0, 164));
        // 15 inserted minus 1 removed.
        assertEquals(14, tree.getAllObjects().size());
    }

    @Test
    void rangeQueryFindsRegionsThatOverlapOrTouch() {
        LooseQuadTree tree = new LooseQuadTree();
        Region inside = square(10, 10, 5);
        Region touching = square(20, 0, 5);
        Region apart = square(40, 40, 5);
        tree.insert(inside);
        tree.insert(touching);
        tree.insert(apart);

        // touching starts at x 20, where the query box ends, and still counts; apart starts at 40
        // and does not.
        assertEquals(Set.of(inside, touching), Set.copyOf(tree.query(new AABB2D(0, 0, 20, 20), new ArrayList<>())));
        // The point 25, 5 lies on the corner of touching, which runs from 20, 0 to 25, 5, so a
        // point on the boundary matches.
        assertEquals(List.of(touching), tree.query(25, 0, 5));
    }
}
