// Stand-in for the Hytale server: the argument types the plugin's commands take.
package com.hypixel.hytale.server.core.command.system.arguments.types;

public class ArgTypes {
    public static final ArgumentType<String> STRING = new ArgumentType<>(1, words -> words.get(0));
    public static final ArgumentType<Integer> INTEGER = new ArgumentType<>(1, words -> Integer.parseInt(words.get(0)));
    public static final ArgumentType<RelativeIntPosition> RELATIVE_BLOCK_POSITION = new ArgumentType<>(3, RelativeIntPosition::parse);
}
