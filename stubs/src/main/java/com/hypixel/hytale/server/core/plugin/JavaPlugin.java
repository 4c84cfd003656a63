// Stand-in for the Hytale server: the base of a plugin; the server calls setup() once after
// constructing it.
package com.hypixel.hytale.server.core.plugin;

public abstract class JavaPlugin {
    private final CommandRegistry commandRegistry = new CommandRegistry();
    private final EntityStoreRegistry entityStoreRegistry = new EntityStoreRegistry();

    public JavaPlugin(JavaPluginInit init) {
    }

    protected void setup() {
    }

    public CommandRegistry getCommandRegistry() {
        return commandRegistry;
    }

    public EntityStoreRegistry getEntityStoreRegistry() {
        return entityStoreRegistry;
    }
}
