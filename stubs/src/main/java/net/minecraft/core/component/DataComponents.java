// Stand-in for Minecraft's DataComponents: the components the stand-in's items carry.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class DataComponents {
    public static final DataComponentType<CookingFuel> COOKING_FUEL = new DataComponentType<>();
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>();

    private DataComponents() {}
}
