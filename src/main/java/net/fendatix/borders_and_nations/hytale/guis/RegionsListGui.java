/*
 * Shows the given regions as rows with name, type and owner, each row with Edit and Delete
 * buttons. Each button sends its row index as text under EntryId, together with an action.
 * handleDataEvent parses that index, drops the event if it is not a number, and checks it against
 * the held list. Edit opens a RegionInfoGui for that region. Delete removes the region from the
 * list and through RegionProvider, then opens a new list page on the same list.
 */
package net.fendatix.borders_and_nations.hytale.guis;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.protocol.packets.interface_.CustomUIEventBindingType;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.entity.entities.player.pages.InteractiveCustomUIPage;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.ui.builder.EventData;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.List;

import javax.annotation.Nonnull;

import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;

public class RegionsListGui extends InteractiveCustomUIPage<RegionsListGui.GuiData> {

    /**
     * Row indices point into this list, so its order must not change between build and a click.
     * Delete removes from it, so the list passed in must support removal.
     */
    private List<Region> regions;

    public RegionsListGui(List<Region> regions, @Nonnull PlayerRef playerRef, @Nonnull CustomPageLifetime lifetime) {
        super(playerRef, lifetime, GuiData.CODEC);
        this.regions = regions;
    }

    @Override
    public void build(@Nonnull Ref<EntityStore> ref, @Nonnull UICommandBuilder uiCommandBuilder, @Nonnull UIEventBuilder uiEventBuilder, @Nonnull Store<EntityStore> store) {
        uiCommandBuilder.append("Pages/BrazierModding_BordersAndNations_RegionsList.ui");


        // The loop index is both the position of the appended row in #RegionList and the EntryId
        // its buttons send back.
        for(int i=0; i<regions.size(); ++i) {
            Region region = regions.get(i);

            // The entry appended on pass i is the one addressed below as #RegionList[i].
            uiCommandBuilder.append("#RegionList", "Pages/BrazierModding_BordersAndNations_RegionsListEntry.ui");


            uiCommandBuilder.set("#RegionList[" + i + "] #RegionName.Text", region.name());
            uiCommandBuilder.set("#RegionList[" + i + "] #RegionType.Text", region.getType());
            // A region with no owner shows "-".
            uiCommandBuilder.set("#RegionList[" + i + "] #RegionOwner.Text", region.owner() == null?"-":region.owner().toString());

            // The index is sent as a string because the codec decodes EntryId as Codec.STRING.
            uiEventBuilder.addEventBinding(CustomUIEventBindingType.Activating, "#RegionList[" + i + "] #Edit", EventData.of("EntryId", "" + i).append("Action", "Edit"), false);
            uiEventBuilder.addEventBinding(CustomUIEventBindingType.Activating, "#RegionList[" + i + "] #Delete", EventData.of("EntryId", "" + i).append("Action", "Delete"), false);

        }
    }

    @Override
    public void handleDataEvent(@Nonnull Ref<EntityStore> ref, @Nonnull Store<EntityStore> store, @Nonnull GuiData data) {
        super.handleDataEvent(ref, store, data);

        // The 0 is never used: a failed parse returns before the switch.
        int entryId = 0;

        try {
            entryId = Integer.parseInt(data.entryId);
        } catch (NumberFormatException e) {
            return;
        }

        switch(data.action) {
            case "Edit" -> {
                Player player = store.getComponent(ref, EntityModule.get().getPlayerComponentType());
                if(player == null) // No player component, so there is no page manager to open the page with.
                    return;
                // The range check drops an index that no longer fits the list, for example after
                // the list has shrunk.
                if(entryId >= 0 && entryId < regions.size()) {
                    player.getPageManager().openCustomPage(ref, store, new RegionInfoGui(regions.get(entryId), this.playerRef, CustomPageLifetime.CanDismiss));
                }
            }
            case "Delete" -> {
                if(entryId >= 0 && entryId < regions.size()) {
                    // remove(int) shifts later entries down: removing index 1 from [A, B, C]
                    // leaves [A, C], so C, which was row 2, is now index 1.
                    Region toRemove = regions.remove(entryId);
                    // The region is removed from the held list first and then through
                    // RegionProvider for the world taken from the store.
                    RegionProvider.INSTANCE.removeRegion(store.getExternalData().getWorld(), toRemove);
                    // Opens the list again without the removed row, so the row indices match again.
                    Player player = store.getComponent(ref, EntityModule.get().getPlayerComponentType());
                    if(player != null)
                        player.getPageManager().openCustomPage(ref, store, new RegionsListGui(regions, this.playerRef, CustomPageLifetime.CanDismiss));
                }
            }
        }
    }

    /**
     * Holds one decoded button press: the row index as text and the action, either "Edit" or
     * "Delete".
     */
    public static class GuiData {
        public static final BuilderCodec<GuiData> CODEC = BuilderCodec.builder(GuiData.class, GuiData::new)
                .addField(new KeyedCodec<>("EntryId", Codec.STRING), (guiData, s) -> guiData.entryId = s, guiData -> guiData.entryId)
                .addField(new KeyedCodec<>("Action", Codec.STRING), (guiData, s) -> guiData.action = s, guiData -> guiData.action)
                .build();

        private String entryId;
        private String action;
    }
}
