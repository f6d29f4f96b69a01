// Stand-in for Minecraft's BuiltInRegistries: only the item registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Loading Items fills ITEM, so iterating it first still sees every item.
        Object bootstrap = Items.AIR;
    }

    private BuiltInRegistries() {}
}
