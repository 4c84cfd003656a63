// Stand-in for the Hytale server: collects the documents to append to a page and the values to set.
package com.hypixel.hytale.server.core.ui.builder;

import java.util.ArrayList;
import java.util.List;

public class UICommandBuilder {
    /** An append of a document under a selector (null for the page itself), or a value set at one. */
    public record Command(String selector, String document, Object value) {
    }

    private final List<Command> commands = new ArrayList<>();

    public void append(String document) {
        append(null, document);
    }

    public void append(String selector, String document) {
        commands.add(new Command(selector, document, null));
    }

    public void set(String selector, String value) {
        commands.add(new Command(selector, null, value));
    }

    public void set(String selector, boolean value) {
        commands.add(new Command(selector, null, value));
    }

    public List<Command> getCommands() {
        return commands;
    }
}
