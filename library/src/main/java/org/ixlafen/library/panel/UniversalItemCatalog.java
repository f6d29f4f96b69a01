package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * What the All Items tab lists: one stack of every registered item but air.
 */
public final class UniversalItemCatalog {

    /** Built on first use: the registry is frozen before any screen opens, and the panel asks every frame. */
    private static List<ItemStack> all = null;

    private UniversalItemCatalog() {}

    /** Every item but air, in registry order. */
    public static List<ItemStack> all() {
        if (all == null) {
            List<ItemStack> stacks = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (item != Items.AIR) stacks.add(new ItemStack(item));
            }
            all = List.copyOf(stacks);
        }
        return all;
    }
}
