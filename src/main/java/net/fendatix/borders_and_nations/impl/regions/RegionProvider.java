/*
 * Keeps one loose quad tree of regions per world and loads it lazily from a BSON file in the
 * world's save folder the first time that world is asked about. The whole tree is written back
 * after every add or remove. Point lookups return regions whose 2D box covers x and z; the exact
 * area test is left to Region. Callers reach it through the shared INSTANCE.
 */
package net.fendatix.borders_and_nations.impl.regions;

import com.hypixel.hytale.codec.EmptyExtraInfo;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.codec.codecs.set.SetCodec;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.protocol.Vector3f;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.util.BsonUtil;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.fendatix.borders_and_nations.util.quad_tree.LooseQuadTree;

import org.bson.BsonValue;

public class RegionProvider {
    /**
     * Encoding takes getAllObjects. Decoding builds a default-sized tree and inserts each stored
     * region, so the node layout is rebuilt and the root grows as needed.
     */
    public static final BuilderCodec<LooseQuadTree> QUADTREE_CODEC = BuilderCodec.builder(LooseQuadTree.class, LooseQuadTree::new)
            .addField(new KeyedCodec<>("Regions", new SetCodec<>(Region.CODEC, HashSet::new, false)), LooseQuadTree::addAllObjects, LooseQuadTree::getAllObjects)
            .build();

    public static final RegionProvider INSTANCE = new RegionProvider();

    /**
     * Weak keys let an entry drop once its World is no longer strongly referenced elsewhere; the
     * tree is then loaded from disk again on next use.
     */
    private final WeakHashMap<World, LooseQuadTree> REGIONS = new WeakHashMap<>();

    private LooseQuadTree getTree(World world) {
        return this.REGIONS.computeIfAbsent(world, this::loadRegions);
    }

    /**
     * Only box tests are made here, so a returned region may not contain pos in any of its areas.
     * The y value is passed on but not tested.
     */
    public List<Region> getRegionsFor(World world, Vector3f pos) {
        LooseQuadTree tree = this.getTree(world);
        return tree.query(pos.x, pos.y, pos.z);
    }

    /**
     * Returns a new set on each call, so changing it does not change the tree.
     */
    public Set<Region> getRegionsFor(World world) {
        LooseQuadTree tree = this.getTree(world);
        return tree.getAllObjects();
    }

    public List<Region> getRegionsFor(World world, Vector3i pos) {
        LooseQuadTree tree = this.getTree(world);
        return tree.query(pos.x, pos.y, pos.z);
    }

    /**
     * Rewrites the whole regions file on every call.
     */
    public void addRegion(World world, Region region) {
        LooseQuadTree tree = this.getTree(world);
        tree.insert(region);
        this.saveRegions(world);
    }

    public void removeRegion(World world, Region region) {
        LooseQuadTree tree = this.getTree(world);
        tree.remove(region);
        this.saveRegions(world);
    }

    public LooseQuadTree loadRegions(World world) {
        Path regionsFile = world.getSavePath()
                .resolve("borders_and_nations/regions")
                .resolve("regions_index.bson");

        LooseQuadTree tree = null;

        BsonValue bson = BsonUtil.readDocumentNow(regionsFile);

        // A null read counts as no saved regions and gives an empty tree with the default extent.
        if(bson == null) {
            this.REGIONS.put(world, tree = new LooseQuadTree());
            return tree;
        }

        this.REGIONS.put(world, tree = QUADTREE_CODEC.decode(bson, EmptyExtraInfo.EMPTY));
        return tree;
    }

    public void saveRegions(World world) {
        LooseQuadTree quadTree = this.REGIONS.get(world);

        // Nothing is written for a world whose tree was never loaded.
        if(quadTree == null) return;

        Path regionsFile = world.getSavePath()
                .resolve("borders_and_nations/regions")
                .resolve("regions_index.bson");

        
        BsonValue bson = QUADTREE_CODEC.encode(quadTree, EmptyExtraInfo.EMPTY);

        BsonUtil.writeDocument(regionsFile, bson.asDocument());
    }
}
