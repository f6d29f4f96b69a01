package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * What the Stats Summary lists: the bonuses of everything equipped, summed per
 * attribute.
 */
public final class UniversalBenefitCollector {

    private UniversalBenefitCollector() {}

    /** One line per attribute, in the order the equipped items first name them. */
    public static List<StatLine> collectAll(Player player) {
        Map<Attribute, Double> totals = new LinkedHashMap<>();
        for (EquipmentSlot slot : UniversalEquippedItems.SLOTS) {
            for (ItemAttributeModifiers.Entry e : UniversalEquippedItems.modifiers(player.getItemBySlot(slot), slot)) {
                totals.merge(e.attribute().value(), e.modifier().amount(), Double::sum);
            }
        }
        List<StatLine> lines = new ArrayList<>();
        totals.forEach((attribute, total) -> lines.add(new StatLine(UniversalEquippedItems.name(attribute), total)));
        return lines;
    }
}
