// Stand-in for Minecraft's Item: a stack size and default components; named by its registry id.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class Item {
    final int maxStackSize;
    final Map<DataComponentType<?>, Object> components;

    public Item(int maxStackSize, Map<DataComponentType<?>, Object> components) {
        this.maxStackSize = maxStackSize;
        this.components = components;
    }

    /**
     * Block items get item.minecraft.stone-style ids here; Minecraft gives them
     * block.minecraft.stone.
     */
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public interface TooltipContext {
        static TooltipContext of(Level level) {
            return new TooltipContext() {};
        }
    }
}
