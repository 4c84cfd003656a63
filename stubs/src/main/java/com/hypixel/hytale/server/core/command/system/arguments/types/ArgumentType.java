// Stand-in for the Hytale server: how many typed words an argument takes and how they are read.
package com.hypixel.hytale.server.core.command.system.arguments.types;

import java.util.List;
import java.util.function.Function;

public class ArgumentType<T> {
    private final int wordCount;
    private final Function<List<String>, T> parser;

    public ArgumentType(int wordCount, Function<List<String>, T> parser) {
        this.wordCount = wordCount;
        this.parser = parser;
    }

    public int getWordCount() {
        return wordCount;
    }

    /** Throws IllegalArgumentException for words that are not of this type. */
    public T parse(List<String> words) {
        return parser.apply(words);
    }
}
