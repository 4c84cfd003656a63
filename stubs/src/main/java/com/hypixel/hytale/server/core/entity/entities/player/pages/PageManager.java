// Stand-in for the Hytale server and its game client: keeps a player's open page, prints what the
// page shows, and lets the console change its fields and click its elements.
package com.hypixel.hytale.server.core.entity.entities.player.pages;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.ui.builder.EventData;
import com.hypixel.hytale.server.core.ui.builder.UICommandBuilder;
import com.hypixel.hytale.server.core.ui.builder.UIEventBuilder;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bson.BsonBoolean;
import org.bson.BsonDocument;
import org.bson.BsonString;

public class PageManager {
    private static final Pattern ELEMENT_ID = Pattern.compile("[A-Za-z]\\w*\\s+#(\\w+)\\s*\\{");
    private final PlayerRef playerRef;
    private final Set<String> elementIds = new HashSet<>();
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, EventData> bindings = new HashMap<>();
    private InteractiveCustomUIPage<?> page;

    public PageManager(PlayerRef playerRef) {
        this.playerRef = playerRef;
    }

    /** Like the game client, refuses a page whose documents are not among the plugin's assets. */
    public void openCustomPage(Ref<EntityStore> ref, Store<EntityStore> store, InteractiveCustomUIPage<?> page) {
        UICommandBuilder commands = new UICommandBuilder();
        UIEventBuilder events = new UIEventBuilder();
        page.build(ref, commands, events, store);
        for (UICommandBuilder.Command command : commands.getCommands()) {
            if (command.document() != null && readDocument(command.document()) == null) {
                print("error: could not open page, missing document Common/UI/Custom/" + command.document());
                return;
            }
        }
        this.page = page;
        page.pageManager = this;
        elementIds.clear();
        values.clear();
        bindings.clear();
        print("page opened: " + page.getClass().getSimpleName());
        show(commands, events);
    }

    void show(UICommandBuilder commands, UIEventBuilder events) {
        for (UICommandBuilder.Command command : commands.getCommands()) {
            if (command.document() != null) {
                String document = readDocument(command.document());
                if (document == null) {
                    print("error: missing document Common/UI/Custom/" + command.document());
                    continue;
                }
                if (command.selector() != null) checkSelector(command.selector());
                Matcher matcher = ELEMENT_ID.matcher(document);
                while (matcher.find()) elementIds.add(matcher.group(1));
                print("page append " + (command.selector() == null ? "" : command.selector() + " ") + command.document());
            } else {
                checkSelector(command.selector());
                values.put(command.selector(), command.value());
                print("page set " + command.selector() + " = " + command.value());
            }
        }
        if (events == null) return;
        events.getBindings().forEach((selector, data) -> {
            checkSelector(selector);
            bindings.put(selector, data);
            print("page button " + selector);
        });
    }

    /** A check box (a field holding true or false) takes true or false; any other field takes text. */
    public void setValue(String selector, String text) {
        if (page == null) {
            print("error: no page is open");
            return;
        }
        checkSelector(selector);
        values.put(selector, values.get(selector) instanceof Boolean ? Boolean.valueOf(text) : text);
        print("page set " + selector + " = " + values.get(selector));
    }

    /** A field that was never set holds empty text, as an empty text field does. */
    public void click(Ref<EntityStore> ref, Store<EntityStore> store, String selector) {
        EventData data = page == null ? null : bindings.get(selector);
        if (data == null) {
            print("error: nothing to click at " + selector);
            return;
        }
        BsonDocument event = new BsonDocument();
        data.getEntries().forEach((key, value) -> {
            Object current = key.startsWith("@") ? values.getOrDefault(value, "") : value;
            event.put(key, current instanceof Boolean b ? BsonBoolean.valueOf(b) : new BsonString(current.toString()));
        });
        page.handleEvent(ref, store, event);
    }

    private void checkSelector(String selector) {
        for (String part : selector.split(" ")) {
            String id = part.replaceFirst("^#", "").split("[\\[.]")[0];
            if (!elementIds.contains(id)) print("error: the page has no element #" + id + " (" + selector + ")");
        }
    }

    private static String readDocument(String document) {
        try (InputStream in = PageManager.class.getClassLoader().getResourceAsStream("Common/UI/Custom/" + document)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void print(String line) {
        playerRef.sendMessage(Message.raw(line));
    }
}
