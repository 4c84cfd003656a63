/*
 * Indexes regions over the x/z plane. Each node has tight bounds, which split into four equal
 * quarters, and loose bounds twice as wide centred on them. A region is pushed down into the first
 * child whose loose bounds hold its whole box, and otherwise stays in the current node. Queries
 * walk every node whose loose bounds touch the point or range and test each stored region's box.
 * The root starts at (-512, -512, 1024, 1024) and doubles until an inserted box fits, so distant
 * regions can still be added.
 */
package net.fendatix.borders_and_nations.util.quad_tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fendatix.borders_and_nations.impl.regions.Region;

public class LooseQuadTree {
    /**
     * A node splits once it holds more than 10 regions and its level is below 32.
     */
    private final int MAX_OBJECTS = 10;
    private final int MAX_LEVELS = 32;
    private final float LOOSENESS = 2.0f;
    /**
     * Keyed by region ID; an entry is added on insert and removed on remove, alongside the node
     * structure.
     */
    private Map<UUID, Region> regions;


    private class Node {
        private int level;
        private List<Region> objects;
        private AABB2D tightBounds;
        private AABB2D looseBounds;
        private Node[] nodes;

        public Node(int level, AABB2D bounds) {
            this.level = level;
            this.tightBounds = bounds;
            this.objects = new ArrayList<>();
            this.nodes = new Node[4];

            // Calculate New boundaries bigger by looseness factor and centered on the original bounds
            float looseW = bounds.widthX * LOOSENESS;
            float looseH = bounds.widthZ * LOOSENESS;
            // Example: tight bounds (0, 0, 8, 8) give a loose width of 16 and x = 0 - (16 - 8) / 2
            // = -4, so the loose bounds are (-4, -4, 16, 16).
            float looseX = bounds.x - (looseW - bounds.widthX) / 2.0f;
            float looseZ = bounds.z - (looseH - bounds.widthZ) / 2.0f;

            // Create Loose Bounds
            this.looseBounds = new AABB2D(looseX, looseZ, looseW, looseH);
        }

        /**
         * Fills the children in order 0 to 3 with the high-x/low-z, low-x/low-z, low-x/high-z and
         * high-x/high-z quarters of the tight bounds.
         */
        private void split() {
            float subW = tightBounds.widthX / 2.0f;
            float subH = tightBounds.widthZ / 2.0f;
            float x = tightBounds.x;
            float z = tightBounds.z;

            nodes[0] = new Node(level + 1, new AABB2D(x + subW, z, subW, subH));
            nodes[1] = new Node(level + 1, new AABB2D(x, z, subW, subH));
            nodes[2] = new Node(level + 1, new AABB2D(x, z + subH, subW, subH));
            nodes[3] = new Node(level + 1, new AABB2D(x + subW, z + subH, subW, subH));
        }

        public void insert(Region object) {
            // Checking nodes[0] stands for all four children, since split fills every slot at
            // once.
            if (nodes[0] != null) {
                for (Node node : nodes) {
                    if (node.looseBounds.contains(object.getBoundingBox())) {
                        node.insert(object);
                        return;
                    }
                }
            }

            // The region stays here when the node has no children or no child's loose bounds fully
            // hold its box.
            objects.add(object);

            // Example: the 11th region in a level-0 leaf triggers a split. Each stored region that
            // fits a child then moves down, and the rest stay.
            if (objects.size() > MAX_OBJECTS && level < MAX_LEVELS) {
                if (nodes[0] == null) split();

                int i = 0;
                while (i < objects.size()) {
                    Region obj = objects.get(i);
                    boolean moved = false;

                    for (Node node : nodes) {
                        if (node.looseBounds.contains(obj.getBoundingBox())) {
                            node.insert(objects.remove(i));
                            moved = true;
                            break;
                        }
                    }

                    // The index advances only when nothing moved, because remove(i) shifts the
                    // next region into slot i.
                    if (!moved) i++;
                }
            }
        }

        /**
         * py is passed through but never tested; only x and z decide a match. Results are appended
         * to found.
         */
        public List<Region> queryPoint(float px, float py, float pz, List<Region> found) {
            // 1. Boundary Check: Immediate exit if point isn't in this Loose Area
            if (!looseBounds.contains(px, pz)) return found;

            // 2. Local Search: Add objects in this node that specifically contain the point
            for (Region obj : objects) {
                AABB2D bounds = obj.getBoundingBox();
                // Final 2D check against the object's bounds
                if (bounds.contains(px, pz)) {
                    found.add(obj);
                }
            }

            // 3. Recursive Search: Check children (their loose bounds overlap,
            // so the point may lie in several of them)
            if (nodes[0] != null) {
                for (Node node : nodes) {
                    node.queryPoint(px, py, pz, found);
                }
            }

            return found;
        }

        /**
         * Region defines no equals, so the lists match by identity; a separately decoded copy with
         * the same ID is not found.
         */
        public boolean remove(Region object) {
            // Try to remove from local objects list
            if (objects.remove(object)) return true;

            // If not here, check children
            if (nodes[0] != null) {
                for (Node node : nodes) {
                    // Only children whose loose bounds hold the region's current box are searched.
                    // The box must still be the one it had at insert time for a pushed-down region
                    // to be reached.
                    if (node.looseBounds.contains(object.getBoundingBox())) {
                        if (node.remove(object)) return true;
                    }
                }
            }
            return false;
        }

        /**
         * Collects regions whose box intersects range, edges included. found is appended to and
         * returned, not cleared.
         */
        public List<Region> query(AABB2D range, List<Region> found) {
            // Use loose bounds to find objects that might overlap the 'range'
            if (!looseBounds.intersects(range)) return found;

            for (Region obj : objects) {
                if (range.intersects(obj.getBoundingBox())) {
                    found.add(obj);
                }
            }

            if (nodes[0] != null) {
                for (Node node : nodes) {
                    node.query(range, found);
                }
            }
            return found;
        }

        /**
         * Recursively collects all objects stored in this node and its children.
         * Useful for serialization or rebuilding the tree.
         */
        public void collectAll(Set<Region> result) {
            // Add all objects currently stored at this level
            result.addAll(objects);

            // If there are sub-nodes, recurse into them
            if (nodes[0] != null) {
                for (Node node : nodes) {
                    if (node != null) {
                        node.collectAll(result);
                    }
                }
            }
        }
    }

    private Node root;

    /**
     * Default tight bounds run from -512 to 512 on both axes, which gives loose bounds from -1024
     * to 1024.
     */
    public LooseQuadTree() {
        this(-512.0f, -512.0f, 1024, 1024);
    }
    
    public LooseQuadTree(float x, float z, float widthX, float widthZ) {
        this.root = new Node(0, new AABB2D(x, z, widthX, widthZ));
        this.regions = new HashMap<>();
    }

    public void insert(Region object) {
        AABB2D objBounds = object.getBoundingBox();

        // If the object is outside the current universe, expand it
        while (!this.root.looseBounds.contains(objBounds)) {
            // Repeats because one doubling may not reach the box. The test uses loose bounds, so a
            // box may extend up to half the root's width past the tight edges.
            this.expandRoot(objBounds);
        }

        this.root.insert(object);
        this.regions.put(object.ID(), object);
    }

    public boolean remove(Region object) {
        this.regions.remove(object.ID());
        return this.root.remove(object);
    }

    /**
     * Doubles width and height, keeping the old tight edge on the target's side. Example: with the
     * default root and a target at x 2000, the centre is 0, so right is true and the new tight x
     * stays -512 with width 2048; z works the same way.
     */
    private void expandRoot(AABB2D target) {
        float minX = root.tightBounds.x;
        float minZ = root.tightBounds.z;
        float w = root.tightBounds.widthX;
        float h = root.tightBounds.widthZ;

        // Determine which direction to expand the universe
        boolean right = target.x > minX + w / 2;
        boolean bottom = target.z > minZ + h / 2;

        float newX = right ? root.tightBounds.x : root.tightBounds.x - w;
        float newZ = bottom ? root.tightBounds.z : root.tightBounds.z - h;

        Node oldRoot = this.root;
        // The new root starts at level 0 with four fresh leaves; one of them is then replaced by
        // the old root and its whole subtree.
        this.root = new Node(0, new AABB2D(newX, newZ, w * 2, h * 2));
        this.root.split();

        // Calculate which child index should hold the old root
        int index = (right ? 0 : 1) + (bottom ? 2 : 0);
        this.root.nodes[index] = oldRoot;

        // Every old node moves one level deeper, so the MAX_LEVELS split limit stays counted from
        // the current root.
        this.updateLevels(this.root, 0);
    }

    private void updateLevels(Node node, int level) {
        node.level = level;
        if (node.nodes[0] != null) {
            for (Node child : node.nodes) {
                if (child != null) this.updateLevels(child, level + 1);
            }
        }
    }

    public List<Region> query(AABB2D range, List<Region> found) {
        return this.root.query(range, found);
    }

    public List<Region> query(float x, float y, float z) {
        // Returns a new list on each call.
        return this.root.queryPoint(x, y, z, new ArrayList<>());
    }

    public Set<Region> getAllObjects() {
        Set<Region> allObjects = new HashSet<>();
        this.root.collectAll(allObjects);
        return allObjects;
    }


    /**
     * The codec calls this when decoding; inserting regions one by one may grow the root several
     * times.
     */
    public void addAllObjects(Set<Region> regions) {
        for(Region region : regions) {
            this.insert(region);
        }
    }
}
