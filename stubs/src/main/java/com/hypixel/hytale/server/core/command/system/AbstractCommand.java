// Stand-in for the Hytale server: a command with a name and the language key of its description.
package com.hypixel.hytale.server.core.command.system;

import java.util.List;

public abstract class AbstractCommand {
    private final String name;
    private final String descriptionKey;

    protected AbstractCommand(String name, String descriptionKey) {
        this.name = name;
        this.descriptionKey = descriptionKey;
    }

    public String getName() {
        return name;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    /** Runs the command for the words typed after its name; path is the typed command up to it. */
    public abstract void dispatch(CommandContext context, String path, List<String> words);
}
