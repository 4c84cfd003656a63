// Stand-in for the Hytale server: handed to systems; the plugin queues nothing on it.
package com.hypixel.hytale.component;

public class CommandBuffer<ECS> {
}
