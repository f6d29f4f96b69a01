// Stand-in for Minecraft's BlockItem: the item form of a block.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Map<DataComponentType<?>, Object> components) {
        super(64, components);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
