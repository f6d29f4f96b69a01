package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * What the Equipped Items tab lists: the player's worn and held stacks, each
 * with the attribute bonuses it gives in the slot it is in.
 */
public final class UniversalEquippedItems {

    /** Armour top to bottom, then the hands: the order the tab lists them in. */
    static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET,
            EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
    };

    /** An equipped stack and its bonuses as text, or null when it gives none. */
    public record Entry(ItemStack stack, Component modifierText) {}

    private UniversalEquippedItems() {}

    public static List<Entry> collect(Player player) {
        List<Entry> entries = new ArrayList<>();
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            List<String> parts = new ArrayList<>();
            for (ItemAttributeModifiers.Entry e : modifiers(stack, slot)) {
                parts.add(StatLine.signed(e.modifier().amount()) + " " + name(e.attribute().value()));
            }
            entries.add(new Entry(stack, parts.isEmpty() ? null : Component.literal(String.join(", ", parts))));
        }
        return entries;
    }

    /** The stack's modifiers that apply in {@code slot}; a helmet held in the hand gives nothing. */
    static List<ItemAttributeModifiers.Entry> modifiers(ItemStack stack, EquipmentSlot slot) {
        ItemAttributeModifiers mods = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (stack.isEmpty() || mods == null) return List.of();
        List<ItemAttributeModifiers.Entry> out = new ArrayList<>();
        for (ItemAttributeModifiers.Entry e : mods.modifiers()) {
            if (e.slot().test(slot)) out.add(e);
        }
        return out;
    }

    static String name(Attribute attribute) {
        return Component.translatable(attribute.getDescriptionId()).getString();
    }
}
