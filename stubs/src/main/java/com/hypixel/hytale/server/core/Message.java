// Stand-in for the Hytale server: text shown to a player; translation keys come from the plugin's
// Server/Languages/en-US/server.lang.
package com.hypixel.hytale.server.core;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Message {
    private static Properties serverLang;
    private final String text;

    private Message(String text) {
        this.text = text;
    }

    public static Message raw(String text) {
        return new Message(text);
    }

    /** The text of a key "server.X" is line X of server.lang; an unknown key shows as itself. */
    public static synchronized Message translation(String key) {
        if (serverLang == null) {
            serverLang = new Properties();
            try (InputStream in = Message.class.getClassLoader().getResourceAsStream("Server/Languages/en-US/server.lang")) {
                if (in != null) serverLang.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new Message(key.startsWith("server.") ? serverLang.getProperty(key.substring(7), key) : key);
    }

    public Message color(Color color) {
        return this;
    }

    @Override
    public String toString() {
        return text;
    }
}
