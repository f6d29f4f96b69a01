// Stand-in for Minecraft's Items: a few items covering blocks, fuels, gear with attribute modifiers and tags.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

/**
 * Declares eleven items, where Minecraft's Items declares every item in the game.
 */
public final class Items {
    public static final Item AIR = register("air", new Item(64, Map.of()));
    public static final Item STONE = register("stone", new BlockItem(new Block(1.5f, 6f), Map.of()));
    public static final Item OBSIDIAN = register("obsidian", new BlockItem(new Block(50f, 1200f), Map.of()));
    public static final Item OAK_PLANKS = register("oak_planks", new BlockItem(new Block(2f, 3f), fuel(300)), "planks");
    public static final Item COAL = register("coal", new Item(64, fuel(1600)), "coals");
    /**
     * Sword and armor get only attribute modifiers; Minecraft's also carry durability,
     * enchantability and other components.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(1, modifiers(
            modifier(Attributes.ATTACK_DAMAGE, "base_attack_damage", 6, EquipmentSlotGroup.MAINHAND),
            modifier(Attributes.ATTACK_SPEED, "base_attack_speed", -2.4, EquipmentSlotGroup.MAINHAND))));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(1, modifiers(
            modifier(Attributes.ARMOR, "armor.helmet", 3, EquipmentSlotGroup.HEAD),
            modifier(Attributes.ARMOR_TOUGHNESS, "armor.helmet", 2, EquipmentSlotGroup.HEAD))));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(1, modifiers(
            modifier(Attributes.ARMOR, "armor.chestplate", 6, EquipmentSlotGroup.CHEST))));
    public static final Item SHIELD = register("shield", new Item(1, Map.of()));
    public static final Item PLAYER_HEAD = register("player_head", new BlockItem(new Block(1f, 1f), Map.of()));
    public static final Item POPPY = register("poppy", new BlockItem(new Block(0f, 0f), Map.of()));

    private Items() {}

    private static Item register(String path, Item item, String... tags) {
        List<TagKey<Item>> tagKeys = Arrays.stream(tags).map(tag -> new TagKey<Item>(minecraft(tag))).toList();
        return BuiltInRegistries.ITEM.register(minecraft(path), item, tagKeys);
    }

    private static Identifier minecraft(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }

    private static Map<DataComponentType<?>, Object> fuel(int ticks) {
        return Map.of(DataComponents.COOKING_FUEL, new CookingFuel(new ResolvableInt.Constant(ticks)));
    }

    private static Map<DataComponentType<?>, Object> modifiers(ItemAttributeModifiers.Entry... entries) {
        return Map.of(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(entries)));
    }

    private static ItemAttributeModifiers.Entry modifier(Holder<Attribute> attribute, String id, double amount, EquipmentSlotGroup slot) {
        return new ItemAttributeModifiers.Entry(attribute,
                new AttributeModifier(minecraft(id), amount, AttributeModifier.Operation.ADD_VALUE), slot);
    }
}
