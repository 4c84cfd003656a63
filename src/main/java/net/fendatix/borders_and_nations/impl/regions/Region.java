/*
 * Describes a protected region: a set of areas with an owner, optional members, a name and three
 * on/off rules for mining, placing and using blocks, each with an optional custom message. CODEC
 * reads and writes the owner, ID, name, messages, rule flags and areas, but not the member set.
 * Each permission check combines a rule flag, an owner-or-member test and an exact point-in-area
 * test. getBoundingBox gives the 2D x/z box that the spatial index sorts the region by.
 */
package net.fendatix.borders_and_nations.impl.regions;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.codec.codecs.set.SetCodec;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fendatix.borders_and_nations.hytale.codecs.AreaCodecs;
import net.fendatix.borders_and_nations.impl.areas.IArea;
import net.fendatix.borders_and_nations.util.quad_tree.AABB2D;
import net.fendatix.borders_and_nations.util.quad_tree.ISizedObject;

public class Region implements ISizedObject {
    /**
     * Decoding first runs the no-argument constructor, then sets the stored ID through setID,
     * replacing the random ID the constructor assigned.
     */
    public static final BuilderCodec<Region> CODEC = BuilderCodec.builder(Region.class, Region::new)
            .addField(new KeyedCodec<>("Owwner", Codec.UUID_BINARY), Region::setOwner, Region::owner)
            .addField(new KeyedCodec<>("ID", Codec.UUID_BINARY), Region::setID, Region::ID)
            .addField(new KeyedCodec<>("Name", Codec.STRING), Region::setName, Region::name)
            .addField(new KeyedCodec<>("BlockMineMsg", Codec.STRING), Region::setCustomBlocksMineMsg, Region::customBlocksMineMsg)
            .addField(new KeyedCodec<>("BlockBuildMsg", Codec.STRING), Region::setCustomBlocksPlaceMsg, Region::customBlocksPlaceMsg)
            .addField(new KeyedCodec<>("BlockUseMsg", Codec.STRING), Region::setCustomBlocksUseMsg, Region::customBlocksUseMsg)
            .addField(new KeyedCodec<>("BlocksMine", Codec.BOOLEAN), Region::setBlocksMine, Region::blocksMine)
            .addField(new KeyedCodec<>("BlocksPlace", Codec.BOOLEAN), Region::setBlocksPlace, Region::blocksPlace)
            .addField(new KeyedCodec<>("BlockUse", Codec.BOOLEAN), Region::setBlocksUse,  Region::blocksUse)
            .addField(new KeyedCodec<>("Areas", new SetCodec<>(AreaCodecs.AREA_CODEC, HashSet::new, false)), Region::setAreas, Region::areas)
            .build();

    private UUID ID;
    private UUID owner;
    /**
     * Not part of CODEC; isOwnerOrMember treats null as an empty member set.
     */
    private Set<UUID> members;
    private String name;
    private Set<IArea> areas;

    /**
     * All three rules start enabled, so a new region blocks mining, placing and use by outsiders
     * until a flag is turned off.
     */
    private boolean blocksMine = true;
    /**
     * Starts null, meaning no custom text has been given.
     */
    private String customBlocksMineMsg = null;

    private boolean blocksPlace = true;
    private String customBlocksPlaceMsg = null;

    private boolean blocksUse = true;
    private String customBlocksUseMsg = null;

    /**
     * Starts with an empty, mutable area set so addArea works at once, and with a fresh random ID.
     */
    public Region() {
        this.areas = new HashSet<>();
        this.ID = UUID.randomUUID();
    }

    public UUID owner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public String name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public Set<IArea> areas() {
        return areas;
    }

    /**
     * Stores the given set itself, so later addArea and removeArea calls change the caller's set
     * as well.
     */
    public void setAreas(Set<IArea> areas) {
        this.areas = areas;
    }


    public void addArea(IArea area) {
        this.areas.add(area);
    }

    /**
     * Returns "Mixed" for two or more areas and otherwise the type name of the single area. With
     * no areas, iterator().next() throws NoSuchElementException.
     */
    public String getType() {
        if(this.areas.size() > 1) return "Mixed";

        return this.areas.iterator().next().getTypeName();
    }

    public void removeArea(IArea area) {
        this.areas.remove(area);
    }

    public UUID ID() {
        return ID;
    }

    public void setID(UUID ID) {
        this.ID = ID;
    }

    public boolean blocksMine() {
        return blocksMine;
    }

    public void setBlocksMine(boolean blocksMine) {
        this.blocksMine = blocksMine;
    }

    public boolean blocksPlace() {
        return blocksPlace;
    }

    public void setBlocksPlace(boolean blocksPlace) {
        this.blocksPlace = blocksPlace;
    }

    public boolean blocksUse() {
        return blocksUse;
    }

    public void setBlocksUse(boolean blocksUse) {
        this.blocksUse = blocksUse;
    }

    public String customBlocksMineMsg() {
        return customBlocksMineMsg;
    }

    public void setCustomBlocksMineMsg(String customBlocksMineMsg) {
        this.customBlocksMineMsg = customBlocksMineMsg;
    }

    public String customBlocksPlaceMsg() {
        return customBlocksPlaceMsg;
    }

    public void setCustomBlocksPlaceMsg(String customBlocksPlaceMsg) {
        this.customBlocksPlaceMsg = customBlocksPlaceMsg;
    }

    public String customBlocksUseMsg() {
        return customBlocksUseMsg;
    }

    public void setCustomBlocksUseMsg(String customBlocksUseMsg) {
        this.customBlocksUseMsg = customBlocksUseMsg;
    }

    /**
     * Precondition: at least one area. The box spans the boxes of all areas. Insert and remove
     * both look the region up by this box.
     */
    @Override
    public AABB2D getBoundingBox() {
        // Seeds the extremes with the first area's box; the loop then visits that area again,
        // which leaves the extremes unchanged.
        AABB2D box = this.areas.iterator().next().getBoundingBox();
        float minX = box.x, minZ = box.z, maxX = box.x + box.widthX, maxZ = box.z + box.widthZ;
        for(IArea area : this.areas) {
            AABB2D other = area.getBoundingBox();
            minX = Math.min(minX, other.x);
            minZ = Math.min(minZ, other.z);
            maxX = Math.max(maxX, other.x + other.widthX);
            maxZ = Math.max(maxZ, other.z + other.widthZ);
        }

        // Converts the extremes back to corner plus extent. Example: boxes (0, 0, 10, 10) and (20,
        // -5, 5, 5) give min (0, -5) and max (25, 10), so the result is (0, -5, 25, 15).
        return new AABB2D(minX, minZ, maxX - minX, maxZ - minZ);
    }

    /**
     * Uses the full x, y, z position, unlike the 2D box. Returns true at the first area that holds
     * the point and false for an empty area set.
     */
    public boolean isPosContained(Vector3i pos) {
        for(IArea area : this.areas) {
            if(area.isPointInside(pos.x, pos.y, pos.z)) return true;
        }

        return false;
    }

    public boolean isOwnerOrMember(PlayerRef player) {
        // Owner is compared first, so a null owner simply fails this test. Members are then
        // scanned one by one.
        if(player.getUuid().equals(this.owner)) return true;

        if(this.members != null)
            for(UUID memberUUID : members) {
                if(memberUUID.equals(player.getUuid())) return true;
            }

        return false;
    }

    /**
     * Returns true only when the mine rule is on, the player is neither owner nor member, and pos
     * lies in one of the areas. Example: an outsider mining inside an area of a default region
     * gets true; the owner gets false.
     */
    public boolean blocksMine(PlayerRef player, Vector3i pos) {
        if(!this.blocksMine) return false;
        if(this.isOwnerOrMember(player)) return false;

        return this.isPosContained(pos);
    }

    /**
     * Same order of checks as blocksMine(PlayerRef, Vector3i), using the place flag; the cheap
     * flag and membership tests run before the area scan.
     */
    public boolean blocksPlace(PlayerRef player, Vector3i pos) {
        if(!this.blocksPlace) return false;
        if(this.isOwnerOrMember(player)) return false;

        return this.isPosContained(pos);
    }

    /**
     * Same order of checks as the mine and place variants, using the use flag.
     */
    public boolean blocksUse(PlayerRef player, Vector3i pos) {
        if(!this.blocksUse) return false;
        if(this.isOwnerOrMember(player)) return false;

        return this.isPosContained(pos);
    }
}
