// Stand-in for Minecraft's Level: a world, on the client or the server.
package net.minecraft.world.level;

public abstract class Level {
}
