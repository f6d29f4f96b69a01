// Stand-in for Minecraft's InventoryScreen: the player's inventory with the player drawn in it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends AbstractRecipeBookScreen<AbstractContainerMenu> {
    private final Player player;

    public InventoryScreen(Player player) {
        this.player = player;
    }

    @Override
    protected void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        extractEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 8, leftPos + 75, topPos + 78, 30, 0.0625f, mouseX, mouseY, player);
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
                                                            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // Ignores scale, yOffset and the mouse position, so the entity does not turn toward the
        // cursor as it does in Minecraft.
        graphics.entity(entity, x1, y1, x2, y2);
    }
}
