/*
 * Draws the shared panel's foreground over the player inventory screen once the recipe-book screen
 * has finished rendering.
 */
package org.ixlafen.library.fabric.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.ixlafen.library.panel.SharedPanelOverlay;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Дорисовывает передний план общей панели в конце рендера {@code AbstractRecipeBookScreen},
 * только для экземпляров {@link InventoryScreen}.
 */
@Mixin(AbstractRecipeBookScreen.class)
public abstract class AbstractRecipeBookScreenLabelMixin {

    /**
     * TAIL places the call after the vanilla render body, so the panel's foreground is drawn on
     * top of what that body drew.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void cokLib$renderForeground(
            GuiGraphicsExtractor g,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        // The mixin targets the shared superclass, so other recipe-book screens run this too and
        // are skipped here; the cast to Object lets instanceof test the real screen class.
        if ((Object) this instanceof InventoryScreen self) {
            SharedPanelOverlay.renderForeground(g, self, mouseX, mouseY);
        }
    }
}
