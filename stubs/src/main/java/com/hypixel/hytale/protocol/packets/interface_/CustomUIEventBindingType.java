// Stand-in for the Hytale server: what a player does to an element to send its event.
package com.hypixel.hytale.protocol.packets.interface_;

public enum CustomUIEventBindingType {
    Activating
}
