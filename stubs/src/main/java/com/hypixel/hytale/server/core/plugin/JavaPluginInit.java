// Stand-in for the Hytale server: what the server hands a plugin when it constructs it.
package com.hypixel.hytale.server.core.plugin;

public class JavaPluginInit {
}
