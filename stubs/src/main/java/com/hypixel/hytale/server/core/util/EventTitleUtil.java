// Stand-in for the Hytale server: shows a player a title and subtitle, printed as a line.
package com.hypixel.hytale.server.core.util;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;

public class EventTitleUtil {
    public static void hideEventTitleFromPlayer(PlayerRef playerRef, float fadeOutSeconds) {
    }

    public static void showEventTitleToPlayer(PlayerRef playerRef, Message title, Message subtitle, boolean major, String icon, float durationSeconds, float fadeInSeconds, float fadeOutSeconds) {
        playerRef.sendMessage(Message.raw("title: " + title + " / " + subtitle));
    }
}
