// Stand-in for Minecraft's EquipmentSlotGroup: the slots an attribute modifier applies in.
package net.minecraft.world.entity;

import java.util.List;

/**
 * Lacks Minecraft's BODY group, as the slot enum here has no body slot.
 */
public enum EquipmentSlotGroup {
    ANY(EquipmentSlot.values()),
    MAINHAND(EquipmentSlot.MAINHAND),
    OFFHAND(EquipmentSlot.OFFHAND),
    HAND(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
    FEET(EquipmentSlot.FEET),
    LEGS(EquipmentSlot.LEGS),
    CHEST(EquipmentSlot.CHEST),
    HEAD(EquipmentSlot.HEAD),
    ARMOR(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);

    private final List<EquipmentSlot> slots;

    EquipmentSlotGroup(EquipmentSlot... slots) {
        this.slots = List.of(slots);
    }

    public boolean test(EquipmentSlot slot) {
        return slots.contains(slot);
    }
}
