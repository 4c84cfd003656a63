// Stand-in for the Hytale server: the context used when there is nothing to hand on.
package com.hypixel.hytale.codec;

public class EmptyExtraInfo extends ExtraInfo {
    public static final EmptyExtraInfo EMPTY = new EmptyExtraInfo();
}
