// Stand-in for Minecraft's DataComponentType: a key for a typed component of an item.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
