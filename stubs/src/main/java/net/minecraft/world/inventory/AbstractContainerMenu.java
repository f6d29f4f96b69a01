// Stand-in for Minecraft's AbstractContainerMenu: only the type container screens are made for.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
