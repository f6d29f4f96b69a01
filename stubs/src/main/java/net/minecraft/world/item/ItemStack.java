// Stand-in for Minecraft's ItemStack: one item, read through its item's components.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private static final DecimalFormat AMOUNT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * No count here, so only air is empty; Minecraft also treats a zero count as empty.
     */
    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public Component getHoverName() {
        return item.getName();
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) item.components.get(type);
    }

    /** The name, then one "+6 Armor"-style line per attribute modifier (multipliers as percent). */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        ItemAttributeModifiers modifiers = get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers != null) {
            // Slot headings are left out, and the sword's base damage and speed show as +6 and
            // -2.4 rather than Minecraft's 7 and 1.6.
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                AttributeModifier modifier = entry.modifier();
                double shown = modifier.operation() == AttributeModifier.Operation.ADD_VALUE ? modifier.amount() : modifier.amount() * 100;
                String sign = shown < 0 ? "take." : "plus.";
                lines.add(Component.translatable("attribute.modifier." + sign + modifier.operation().ordinal(),
                                AMOUNT.format(Math.abs(shown)), Component.translatable(entry.attribute().value().getDescriptionId()))
                        .withStyle(shown < 0 ? ChatFormatting.RED : ChatFormatting.BLUE));
            }
        }
        return lines;
    }
}
