// Stand-in for the Hytale server as the host: loads the plugin named by manifest.json, keeps its
// worlds under a universe folder, and plays one acting player from console lines.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.system.EntityEventSystem;
import com.hypixel.hytale.component.system.QuerySystem;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.protocol.Vector3f;
import com.hypixel.hytale.server.core.command.system.AbstractCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.entity.entities.player.pages.PageManager;
import com.hypixel.hytale.server.core.event.events.ecs.BlockEvent;
import com.hypixel.hytale.server.core.event.events.ecs.BreakBlockEvent;
import com.hypixel.hytale.server.core.event.events.ecs.PlaceBlockEvent;
import com.hypixel.hytale.server.core.event.events.ecs.UseBlockEvent;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.WorldConfig;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bson.BsonDocument;

public class StandInServer {
    private final Path universe;
    private final JavaPlugin plugin;
    private final Map<String, World> worlds = new HashMap<>();
    private World world;
    private Ref<EntityStore> player;

    /** Constructs the plugin named by "Main" in manifest.json and calls its setup(). */
    public StandInServer(Path universe) throws IOException, ReflectiveOperationException {
        this.universe = universe;
        BsonDocument manifest;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("manifest.json")) {
            if (in == null) throw new IOException("manifest.json is not on the classpath");
            manifest = BsonDocument.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Class<?> main = Class.forName(manifest.getString("Main").getValue());
        plugin = (JavaPlugin) main.getConstructor(JavaPluginInit.class).newInstance(new JavaPluginInit());
        plugin.setup();
        System.out.println("Loaded " + manifest.getString("Group").getValue() + ":" + manifest.getString("Name").getValue()
                + " " + manifest.getString("Version").getValue() + " with commands "
                + plugin.getCommandRegistry().getCommands().stream().map(command -> "/" + command.getName()).toList()
                + " and systems " + plugin.getEntityStoreRegistry().getSystems().stream().map(system -> system.getClass().getSimpleName()).toList());
        world = world("default", false);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Path.of(args.length > 0 ? args[0] : "universe"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line.trim());
        }
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** The world of the acting player. */
    public World getWorld() {
        return world;
    }

    /** One console line; what follows from it is printed. */
    public void handle(String line) {
        if (line.isEmpty()) return;
        String[] words = line.split("\\s+");
        if (player == null && !words[0].equals("join")) {
            System.out.println("error: join a player first");
            return;
        }
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "tp" -> {
                    Vector3f position = store().getComponent(player, EntityModule.get().getTransformComponentType()).getPosition();
                    position.x = Float.parseFloat(words[1]);
                    position.y = Float.parseFloat(words[2]);
                    position.z = Float.parseFloat(words[3]);
                    System.out.println(name() + " is at " + position);
                }
                case "world" -> {
                    world = world(words[1], words.length > 2 && words[2].equals("temporary"));
                    join(name());
                }
                case "break" -> fire(new BreakBlockEvent(block(words)), line);
                case "place" -> fire(new PlaceBlockEvent(block(words)), line);
                case "use" -> fire(new UseBlockEvent.Pre(block(words)), line);
                case "set" -> {
                    String[] selectorAndValue = line.split("\\s+", 3);
                    pages().setValue(selectorAndValue[1], selectorAndValue.length > 2 ? selectorAndValue[2] : "");
                }
                case "click" -> pages().click(player, store(), line.substring(5).trim());
                default -> {
                    if (line.startsWith("/")) command(line.substring(1).trim().split("\\s+"));
                    else System.out.println("error: unknown line: " + line);
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("error: missing or wrong value in: " + line);
        }
    }

    /** The player joins at 0 64 0 in the current world; the UUID comes from the name. */
    private void join(String name) {
        PlayerRef playerRef = new PlayerRef(UUID.nameUUIDFromBytes(("player:" + name).getBytes(StandardCharsets.UTF_8)), name);
        player = new Ref<EntityStore>()
                .with(Universe.get().getPlayerRefComponentType(), playerRef)
                .with(EntityModule.get().getPlayerComponentType(), new Player(playerRef))
                .with(EntityModule.get().getTransformComponentType(), new TransformComponent(new Vector3f(0, 64, 0)));
        System.out.println(name + " (" + playerRef.getUuid() + ") joined world " + world.getName() + " at 0 64 0");
    }

    private World world(String name, boolean temporary) {
        return worlds.computeIfAbsent(name, key -> new World(key, universe.resolve("worlds").resolve(key), new WorldConfig(temporary)));
    }

    private void command(String[] words) {
        for (AbstractCommand command : plugin.getCommandRegistry().getCommands()) {
            if (command.getName().equalsIgnoreCase(words[0])) {
                command.dispatch(new CommandContext(player, store()), "/" + command.getName(), Arrays.asList(words).subList(1, words.length));
                return;
            }
        }
        System.out.println("error: unknown command /" + words[0]);
    }

    /** Fires the event to each registered system of its type whose query the player matches. */
    private void fire(BlockEvent event, String line) {
        for (QuerySystem<EntityStore> system : plugin.getEntityStoreRegistry().getSystems()) {
            if (system instanceof EntityEventSystem<EntityStore, ?> eventSystem
                    && eventSystem.getEventType().isInstance(event) && system.getQuery().test(player)) {
                handle(eventSystem, event);
            }
        }
        System.out.println(name() + " " + line + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private <E> void handle(EntityEventSystem<EntityStore, E> system, Object event) {
        system.handle(0, new ArchetypeChunk<>(List.of(player)), store(), new CommandBuffer<>(), system.getEventType().cast(event));
    }

    private static Vector3i block(String[] words) {
        return new Vector3i(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private Store<EntityStore> store() {
        return world.getEntityStore();
    }

    private PageManager pages() {
        return store().getComponent(player, EntityModule.get().getPlayerComponentType()).getPageManager();
    }

    private String name() {
        return store().getComponent(player, Universe.get().getPlayerRefComponentType()).getUsername();
    }
}
