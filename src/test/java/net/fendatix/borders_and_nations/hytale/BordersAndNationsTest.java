/*
 * Drives the plugin end to end: each test sends text lines to a StandInServer, then checks what
 * was printed to System.out and what was saved as regions_index.bson under the temporary universe
 * directory. start swaps System.out for the shared output buffer before it builds the server, and
 * restoreConsole puts the previous stream back after each test. run clears that buffer first, so
 * the text it returns holds only what its own lines printed. Some tests also reach
 * RegionProvider.INSTANCE or a RegionsListGui directly, to set up or hit cases that console lines
 * do not.
 */
package net.fendatix.borders_and_nations.hytale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hypixel.hytale.codec.EmptyExtraInfo;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.protocol.packets.interface_.CustomPageLifetime;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.plugin.StandInServer;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.util.BsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.fendatix.borders_and_nations.hytale.guis.RegionsListGui;
import net.fendatix.borders_and_nations.hytale.systems.entity.EntityBlockBreakSystem;
import net.fendatix.borders_and_nations.hytale.systems.entity.EntityBlockPlaceSystem;
import net.fendatix.borders_and_nations.hytale.systems.entity.EntityBlockUseSystem;
import net.fendatix.borders_and_nations.impl.areas.CircleArea;
import net.fendatix.borders_and_nations.impl.areas.CubeArea;
import net.fendatix.borders_and_nations.impl.areas.PolygonArea;
import net.fendatix.borders_and_nations.impl.areas.RectangleArea;
import net.fendatix.borders_and_nations.impl.areas.SphereArea;
import net.fendatix.borders_and_nations.impl.regions.Region;
import net.fendatix.borders_and_nations.impl.regions.RegionProvider;
import net.fendatix.borders_and_nations.util.quad_tree.LooseQuadTree;

import org.bson.BsonDocument;
import org.bson.BsonString;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plugin's jobs, driven through the stand-in server as its console does: the server loads the
 * plugin from manifest.json, and each line is one thing a player does.
 */
class BordersAndNationsTest {
    /**
     * Six numbers, but the tests treat the result as a height-free square from x 0, z 0 to x 10, z
     * 10 with its edges included: Bob's use at 10 200 0 lies on an edge at y 200 and is still
     * cancelled, while a break at 20 64 20 lies outside and is not.
     */
    private static final String HOME = "/regions create rectangle home 0 0 0 10 0 10";

    /**
     * JUnit gives each test a fresh directory, so no region file carries over between tests;
     * within one test, a second server built on the same directory reads what the first one saved.
     */
    @TempDir
    Path universe;
    /**
     * Gets every line printed while System.out is redirected, both the server's own reports and
     * the titles and page updates shown to players.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private PrintStream console;
    private StandInServer server;

    /**
     * The stream is redirected before the server is built, so anything the server prints while
     * loading stays out of the real console; run clears it before the text is read.
     */
    @BeforeEach
    void start() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        server = new StandInServer(universe);
    }

    @AfterEach
    void restoreConsole() {
        // Without this, later tests and JUnit itself would keep printing into a buffer that
        // belongs to a finished test.
        System.setOut(console);
    }

    /**
     * Lines run in order on the same server, so a join line decides which player the following
     * lines act as, until the next join.
     */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) server.handle(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    private Map<String, Region> savedRegions(String world) {
        // The path is built from the world name, so savedRegions("tmp") would look under
        // worlds/tmp. A null read is taken to mean nothing was saved and gives an empty map rather
        // than failing.
        BsonDocument file = BsonUtil.readDocumentNow(universe.resolve("worlds/" + world + "/borders_and_nations/regions/regions_index.bson"));
        if (file == null) return Map.of();
        LooseQuadTree tree = RegionProvider.QUADTREE_CODEC.decode(file, EmptyExtraInfo.EMPTY);
        // Collectors.toMap throws on a duplicate key, so two saved regions with the same name make
        // the calling test fail here instead of one silently hiding the other.
        return tree.getAllObjects().stream().collect(Collectors.toMap(Region::name, Function.identity()));
    }

    private static UUID uuid(String player) {
        // A name-based UUID, so the same player name always gives the same id. The owner checks
        // only pass if the server derives player ids from the same "player:" text.
        return UUID.nameUUIDFromBytes(("player:" + player).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void setupRegistersRegionsCommandAndBlockSystems() {
        // Exactly one command named regions, and the three block systems must be registered in
        // this order: break, place, use.
        assertEquals(List.of("regions"), server.getPlugin().getCommandRegistry().getCommands().stream().map(AbstractCommand::getName).toList());
        assertEquals(List.of(EntityBlockBreakSystem.class, EntityBlockPlaceSystem.class, EntityBlockUseSystem.class),
                server.getPlugin().getEntityStoreRegistry().getSystems().stream().map(Object::getClass).toList());
    }

    @Test
    void createMakesEachAreaTypeNamedOwnedAndSaved() {
        // The tp puts Alice at 100 64 100, so the circle's "~ ~ ~5" is read relative to her: x
        // stays 100 and z becomes 100 + 5 = 105, as the asserts below expect. The cube and sphere
        // use absolute numbers.
        run("join Alice", "tp 100 64 100", HOME, "/regions create cube box 0 0 0 10 10 10",
                "/regions create circle pond ~ ~ ~5 5", "/regions create sphere ball 0 64 0 5");

        Map<String, Region> saved = savedRegions("default");
        // Set equality fails on a missing region and also on an extra one.
        assertEquals(Set.of("home", "box", "pond", "ball"), saved.keySet());
        saved.values().forEach(region -> assertEquals(uuid("Alice"), region.owner()));
        // Only the first area of each region is checked, since each create line makes a region
        // with one area.
        assertTrue(saved.get("home").areas().iterator().next() instanceof RectangleArea);
        assertTrue(saved.get("box").areas().iterator().next() instanceof CubeArea);
        assertTrue(saved.get("ball").areas().iterator().next() instanceof SphereArea);
        CircleArea pond = (CircleArea) saved.get("pond").areas().iterator().next();
        assertEquals(100f, pond.centerX());
        assertEquals(105f, pond.centerZ());
    }

    @Test
    void createIsRefusedInTemporaryWorld() {
        // After switching to a temporary world, both creates must be refused, and no worlds/tmp
        // folder may appear, so a refused create writes nothing.
        String out = run("join Alice", "world tmp temporary", HOME, "/regions create sphere ball 0 64 0 5");

        assertTrue(out.contains("[Alice] This command can only be used in persistent worlds!"));
        assertFalse(Files.exists(universe.resolve("worlds/tmp")));
    }

    @Test
    void listShowsRowPerRegionWithNameTypeAndOwner() {
        String out = run("join Alice", HOME, "/regions create sphere ball 50 64 50 3", "/regions list");

        assertTrue(out.contains("[Alice] page opened: RegionsListGui"));
        assertFalse(out.contains("error"));
        // The row order is not fixed, so this finds home's row (0 or 1) and expects ball on the
        // other one. If home is row 1, the lines checked are RegionList[1] for Rectangle and
        // RegionList[0] for ball.
        int home = out.contains("#RegionList[0] #RegionName.Text = home") ? 0 : 1;
        assertTrue(out.contains("#RegionList[" + home + "] #RegionType.Text = Rectangle"));
        assertTrue(out.contains("#RegionList[" + (1 - home) + "] #RegionName.Text = ball"));
        assertTrue(out.contains("#RegionList[" + (1 - home) + "] #RegionType.Text = Sphere"));
        assertTrue(out.contains("#RegionList[" + home + "] #RegionOwner.Text = " + uuid("Alice")));
        // Two regions give exactly rows 0 and 1; any third row means a duplicate or a leftover.
        assertFalse(out.contains("#RegionList[2]"));
    }

    @Test
    void editSaveWritesFieldsIntoRegionAndFile() {
        // The edit page opens with the stored name filled in. Rename to shop, switch mining
        // protection off, give a use message, and set the building message to spaces only, then
        // save. Fields left alone keep their stored values, so blocksPlace stays true.
        String out = run("join Alice", HOME, "/regions list", "click #RegionList[0] #Edit",
                "set #RegionName.Value shop", "set #BlockMining.Value false", "set #BlockUseMsg.Value Hands off",
                "set #BlockBuildingMsg.Value    ", "click #SaveSettings");

        assertTrue(out.contains("[Alice] page opened: RegionInfoGui"));
        assertTrue(out.contains("[Alice] page set #RegionName.Value = home"));
        assertFalse(out.contains("error"));
        // The saved region is now found only under its new name, so the rename reached the file.
        Region shop = savedRegions("default").get("shop");
        assertFalse(shop.blocksMine());
        assertTrue(shop.blocksPlace());
        assertEquals("Hands off", shop.customBlocksUseMsg());
        // A building message of spaces only is expected to come back as null, not as blank text,
        // just like the mining message that was never set.
        assertNull(shop.customBlocksPlaceMsg());
        assertNull(shop.customBlocksMineMsg());
    }

    @Test
    void editResetSendsStoredValuesBack() {
        run("join Alice", HOME, "/regions list", "click #RegionList[0] #Edit", "set #RegionName.Value other", "set #BlockUse.Value false");
        // The edits above are not saved; a separate run makes the returned text hold only what the
        // reset printed.
        String out = run("click #ResetSettings");

        assertTrue(out.contains("[Alice] page set #RegionName.Value = home"));
        assertTrue(out.contains("[Alice] page set #BlockUse.Value = true"));
        // The file still holds the region under its old name, since reset only sends the stored
        // values back to the page.
        assertEquals("home", savedRegions("default").keySet().iterator().next());
    }

    @Test
    void deleteRemovesRegionAndSaves() {
        run("join Alice", HOME, "/regions list", "click #RegionList[0] #Delete");

        assertTrue(savedRegions("default").isEmpty());
        // reduce keeps the last printed line, which is the break report that follows Bob's join
        // output; with the region gone, the block it covered is no longer protected.
        assertEquals("Bob break 5 64 5: not cancelled", run("join Bob", "break 5 64 5").lines().reduce((a, b) -> b).orElseThrow());
    }

    @Test
    void deleteIgnoresEntryIdThatIsNotAnIndexOfTheList() {
        run("join Alice", HOME);
        World world = server.getWorld();
        // The page is built by hand over a copy of the region list, so events can carry entry ids
        // that no real row click would send.
        RegionsListGui page = new RegionsListGui(new ArrayList<>(RegionProvider.INSTANCE.getRegionsFor(world)),
                new PlayerRef(uuid("Alice"), "Alice"), CustomPageLifetime.CanDismiss);

        // "one" is not a number, "-1" is negative, and "1" is one past the end of a one-element
        // list; the test expects each of them to be ignored rather than to delete anything.
        for (String entryId : List.of("one", "-1", "1")) {
            BsonDocument event = new BsonDocument("EntryId", new BsonString(entryId)).append("Action", new BsonString("Delete"));
            // The event goes through GuiData.CODEC, as a client event would. The Ref is empty, so
            // no component is ever found on it.
            page.handleDataEvent(new Ref<>(), world.getEntityStore(), RegionsListGui.GuiData.CODEC.decode(event, EmptyExtraInfo.EMPTY));
        }

        assertEquals(1, RegionProvider.INSTANCE.getRegionsFor(world).size());
        assertEquals(Set.of("home"), savedRegions("default").keySet());
    }

    @Test
    void protectionCancelsOtherPlayersInsideRegionsOnly() {
        run("join Alice", HOME);
        // Bob tests one point inside (5 64 5), one on a corner (0 0 10), one on an edge at y 200
        // (10 200 0) and one outside (20 64 20).
        String bob = run("join Bob", "break 5 64 5", "place 0 0 10", "use 10 200 0", "break 20 64 20");
        // Joining as Alice again makes these lines act as the region's owner.
        String alice = run("join Alice", "break 5 64 5", "place 5 64 5", "use 5 64 5");

        assertTrue(bob.contains("[Bob] title: Ay mate! Ya can't do that here! / You don't have permissions to build here"));
        assertTrue(bob.contains("[Bob] title: Ay mate! Ya can't do that here! / You don't have permissions to open things here"));
        assertTrue(bob.contains("Bob break 5 64 5: cancelled"));
        assertTrue(bob.contains("Bob place 0 0 10: cancelled"));
        assertTrue(bob.contains("Bob use 10 200 0: cancelled"));
        assertTrue(bob.contains("Bob break 20 64 20: not cancelled"));
        // ": cancelled" with its colon is not a substring of ": not cancelled", so this check
        // fails only on a real cancellation and not on a normal report.
        assertFalse(alice.contains("title") || alice.contains(": cancelled"));
    }

    @Test
    void protectionShowsCustomMessageAndHonoursFlags() {
        run("join Alice", HOME);
        // Flags and messages are changed on the live region in memory, not through the edit page,
        // so the systems must read the region's current fields on each event.
        Region home = RegionProvider.INSTANCE.getRegionsFor(server.getWorld()).iterator().next();
        home.setCustomBlocksMineMsg("Keep out");
        home.setCustomBlocksUseMsg("   ");
        home.setBlocksPlace(false);

        String bob = run("join Bob", "break 5 64 5", "use 5 64 5", "place 5 64 5");

        // The custom mining message replaces the title, while the subtitle stays fixed.
        assertTrue(bob.contains("[Bob] title: Keep out / You don't have permissions to build here"));
        // A use message of spaces only falls back to the default title.
        assertTrue(bob.contains("[Bob] title: Ay mate! Ya can't do that here! / You don't have permissions to open things here"));
        assertTrue(bob.contains("Bob use 5 64 5: cancelled"));
        // With the place flag off, Bob may build inside the region even though he is not its
        // owner.
        assertTrue(bob.contains("Bob place 5 64 5: not cancelled"));
    }

    @Test
    void protectionCoversEveryAreaOfARegion() {
        // The region has no name or owner and goes straight to the provider, so every player
        // counts as an outsider. Its two rectangles lie about 3000 blocks apart, and a break
        // inside either one must be cancelled.
        Region estate = new Region();
        estate.addArea(new RectangleArea(0, 0, 10, 10));
        estate.addArea(new RectangleArea(3000, -3000, 3010, -2990));
        RegionProvider.INSTANCE.addRegion(server.getWorld(), estate);

        String bob = run("join Bob", "break 5 64 5", "break 3005 64 -2995");

        assertTrue(bob.contains("Bob break 5 64 5: cancelled"));
        assertTrue(bob.contains("Bob break 3005 64 -2995: cancelled"));
    }

    @Test
    void regionsOfEveryAreaTypeComeBackFromTheWorldFile() throws Exception {
        run("join Alice", HOME, "/regions create cube box 20 60 20 30 70 30", "/regions create circle pond 50 0 50 5",
                "/regions create sphere ball 80 64 80 5");
        Region triangle = new Region();
        // A triangle with corners 100 100, 120 100 and 110 120, whose bounding box is x 100 to 120
        // and z 100 to 120.
        triangle.addArea(new PolygonArea(100, 100, 120, 100, 110, 120));
        triangle.setName("triangle");
        triangle.setOwner(uuid("Alice"));
        RegionProvider.INSTANCE.addRegion(server.getWorld(), triangle);

        // A new server on the same universe directory; the checks below pass only if every region,
        // including the triangle added without a command, comes back from the saved file.
        server = new StandInServer(universe);
        String list = run("join Alice", "/regions list");
        // The points, in order: 5 64 5 lies in home. 25 65 25 lies in the cube and 25 80 25 is
        // above it. 53 64 54 is 3 and 4 from the circle's centre, a distance of 5, so it sits on
        // the edge. 82 66 81 is 3 from the sphere's centre. 110 64 105 lies in the triangle. 119
        // 64 119 lies in the triangle's box but outside its sides.
        String bob = run("join Bob", "break 5 64 5", "break 25 65 25", "break 25 80 25", "break 53 64 54", "break 82 66 81",
                "break 110 64 105", "break 119 64 119");

        for (String type : List.of("Rectangle", "Cube", "Circle", "Sphere", "Polygon")) assertTrue(list.contains("#RegionType.Text = " + type));
        for (String block : List.of("5 64 5", "25 65 25", "53 64 54", "82 66 81", "110 64 105")) assertTrue(bob.contains("Bob break " + block + ": cancelled"));
        assertTrue(bob.contains("Bob break 25 80 25: not cancelled"));
        // Not cancelled, so points are tested against the polygon itself and not just against its
        // bounding box.
        assertTrue(bob.contains("Bob break 119 64 119: not cancelled"));
    }
}
