/*
 * Lets a player edit one region's name, its three block flags (mining, placing, use) and their
 * custom deny messages on an interactive page. build loads the edit layout, fills every field from
 * the region through setDefaultValue, and binds two buttons: Reset sends only an action, while
 * Save also sends each field's current value under the keys declared in RegionInfoGuiData. The
 * codec decodes each click into a RegionInfoGuiData, which handleDataEvent reads. Reset pushes the
 * region's stored values back onto the page; Save writes the page values into the Region object
 * passed to the constructor and then asks RegionProvider to save that world's regions.
 */
package net.fendatix.borders_and_nations.hytale.guis;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.ui.builder.EventData;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import javax.annotation.Nonnull;

import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class RegionInfoGui extends InteractiveCustomUIPage<RegionInfoGui.RegionInfoGuiData> {

    private Region region;

    public RegionInfoGui(@Nonnull Region region, @Nonnull PlayerRef playerRef, @Nonnull CustomPageLifetime lifetime) {
        super(playerRef, lifetime, RegionInfoGuiData.CODEC);
        this.region = region;
    }

    @Override
    public void build(@Nonnull Ref<EntityStore> ref, @Nonnull UICommandBuilder uiCommandBuilder, @Nonnull UIEventBuilder uiEventBuilder, @Nonnull Store<EntityStore> store) {
        // The layout is appended first because the selectors set afterwards refer to elements
        // inside it.
        uiCommandBuilder.append("Pages/BrazierModding_BordersAndNations_RegionEdit.ui");
        setDefaultValue(uiCommandBuilder);


        // Reset carries only the Action key, so the decoded data's other fields stay at their
        // defaults; the Reset branch never reads them.
        uiEventBuilder.addEventBinding(CustomUIEventBindingType.Activating, "#ResetSettings", EventData.of("Action", "Reset"), false);
        // Each append pairs a data key with the element value it is read from when the button
        // fires. The keys must match the codec's keys exactly, or that field is never filled.
        uiEventBuilder.addEventBinding(CustomUIEventBindingType.Activating, "#SaveSettings", EventData.of("Action", "Save")
                        .append(RegionInfoGuiData.KEY_REGION_NAME, "#RegionName.Value")
                        .append(RegionInfoGuiData.KEY_BUILDING_DENY_CUSTOM_MSG, "#BlockBuildingMsg.Value")
                        .append(RegionInfoGuiData.KEY_MINING_DENY_CUSTOM_MSG, "#BlockMiningMsg.Value")
                        .append(RegionInfoGuiData.KEY_INTERACTING_DENY_CUSTOM_MSG, "#BlockUseMsg.Value")
                        .append(RegionInfoGuiData.KEY_BLOCK_BUILDING, "#BlockBuilding.Value")
                        .append(RegionInfoGuiData.KEY_BLOCK_MINING, "#BlockMining.Value")
                        .append(RegionInfoGuiData.KEY_BLOCK_INTERACTING, "#BlockUse.Value")
                , false);
    }

    @Override
    public void handleDataEvent(@Nonnull Ref<EntityStore> ref, @Nonnull Store<EntityStore> store, @Nonnull RegionInfoGuiData data) {
        super.handleDataEvent(ref, store, data);

        // Any action other than "Reset" or "Save" matches no case and does nothing.
        switch(data.action) {
            // Reset builds a fresh builder holding only the field values and sends it as an
            // update, so unsaved edits on the page are overwritten by what the region currently
            // stores.
            case "Reset" -> this.sendUpdate(setDefaultValue(new UICommandBuilder()), null, false);
            case "Save" -> {
                // The checkbox values go to the setters unchanged, so a ticked "#BlockMining"
                // means setBlocksMine(true).
                region.setBlocksMine(data.blockMining);
                region.setBlocksPlace(data.blockBuilding);
                region.setBlocksUse(data.blockUse);
                // Unlike the messages below, the name is stored as sent, with no blank check.
                region.setName(data.regionName);
                // Blank text, including whitespace such as "  ", is stored as null.
                // setDefaultValue shows a null message as "", so clearing a field and saving
                // leaves it empty on the next Reset.
                region.setCustomBlocksMineMsg(data.blockMineMsg.isBlank()?null:data.blockMineMsg);
                region.setCustomBlocksPlaceMsg(data.blockBuildMsg.isBlank()?null:data.blockBuildMsg);
                region.setCustomBlocksUseMsg(data.blockUseMsg.isBlank()?null:data.blockUseMsg);

                // Saving comes after every setter so the stored state includes all of this event's
                // changes; the world is taken from the store's external data.
                RegionProvider.INSTANCE.saveRegions(store.getExternalData().getWorld());
            }
        }

    }

    /**
     * Returns the same builder so the Reset path can pass it straight to sendUpdate. A message
     * field whose stored value is null is set to empty text.
     */
    private UICommandBuilder setDefaultValue(UICommandBuilder uiCommandBuilder) {

        uiCommandBuilder.set("#RegionName.Value", region.name());
        uiCommandBuilder.set("#BlockBuildingMsg.Value", region.customBlocksPlaceMsg() == null?"":region.customBlocksPlaceMsg());
        uiCommandBuilder.set("#BlockMiningMsg.Value", region.customBlocksMineMsg() == null?"":region.customBlocksMineMsg());
        uiCommandBuilder.set("#BlockUseMsg.Value", region.customBlocksUseMsg() == null?"":region.customBlocksUseMsg());

        // The flags fill the checkbox values directly, the mirror of the Save branch, so a stored
        // true shows as ticked.
        uiCommandBuilder.set("#BlockBuilding.Value", region.blocksPlace());
        uiCommandBuilder.set("#BlockMining.Value", region.blocksMine());
        uiCommandBuilder.set("#BlockUse.Value", region.blocksUse());

        return uiCommandBuilder;
    }

    /**
     * Holds one decoded click event; the codec fills it, and only handleDataEvent reads it.
     */
    public static class RegionInfoGuiData {
        static final String KEY_REGION_NAME = "@RegionName";

        static final String KEY_BLOCK_BUILDING = "@BlockBuilding";
        static final String KEY_BLOCK_MINING = "@BlockMining";
        static final String KEY_BLOCK_INTERACTING = "@BlockUse";
        static final String KEY_BUILDING_DENY_CUSTOM_MSG = "@BlockBuildingMsg";
        static final String KEY_MINING_DENY_CUSTOM_MSG = "@BlockMiningMsg";
        static final String KEY_INTERACTING_DENY_CUSTOM_MSG = "@BlockUseMsg";

        /**
         * Each field is decoded with a setter lambda and encoded with a getter lambda. "Action"
         * has no "@" prefix, matching the key passed to EventData.of in build.
         */
        public static final BuilderCodec<RegionInfoGuiData> CODEC = BuilderCodec.builder(RegionInfoGuiData.class, RegionInfoGuiData::new)
                .addField(new KeyedCodec<>(KEY_REGION_NAME, Codec.STRING), (guiData, s) -> guiData.regionName = s, guiData -> guiData.regionName)

                .addField(new KeyedCodec<>(KEY_BUILDING_DENY_CUSTOM_MSG, Codec.STRING), (guiData, s) -> guiData.blockBuildMsg = s, guiData -> guiData.blockBuildMsg)
                .addField(new KeyedCodec<>(KEY_MINING_DENY_CUSTOM_MSG, Codec.STRING), (guiData, s) -> guiData.blockMineMsg = s, guiData -> guiData.blockMineMsg)
                .addField(new KeyedCodec<>(KEY_INTERACTING_DENY_CUSTOM_MSG, Codec.STRING), (guiData, s) -> guiData.blockUseMsg = s, guiData -> guiData.blockUseMsg)

                .addField(new KeyedCodec<>(KEY_BLOCK_BUILDING, Codec.BOOLEAN), (guiData, v) -> guiData.blockBuilding = v, guiData -> guiData.blockBuilding)
                .addField(new KeyedCodec<>(KEY_BLOCK_MINING, Codec.BOOLEAN), (guiData, v) -> guiData.blockMining = v, guiData -> guiData.blockMining)
                .addField(new KeyedCodec<>(KEY_BLOCK_INTERACTING, Codec.BOOLEAN), (guiData, v) -> guiData.blockUse = v, guiData -> guiData.blockUse)

                .addField(new KeyedCodec<>("Action", Codec.STRING), (guiData, s) -> guiData.action = s, guiData -> guiData.action)
                .build();

        /**
         * Holds "Reset" or "Save", the two values the bindings in build send.
         */
        private String action;

        private String regionName;

        private String blockBuildMsg;
        private String blockMineMsg;
        private String blockUseMsg;

        /**
         * These default to false when their key is absent from the event, as happens with Reset.
         */
        private boolean blockMining;
        private boolean blockBuilding;
        private boolean blockUse;
    }

}
