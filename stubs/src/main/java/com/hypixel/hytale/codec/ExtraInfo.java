// Stand-in for the Hytale server: context handed to every encode and decode.
package com.hypixel.hytale.codec;

public class ExtraInfo {
}
