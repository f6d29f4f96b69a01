// Stand-in for Minecraft's AbstractRecipeBookScreen: a container screen with a recipe book and its toggle button.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractRecipeBookScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected final RecipeBookComponent<?> recipeBookComponent = new RecipeBookComponent<>();

    @Override
    protected void init() {
        super.init();
        addRenderableWidget(new ImageButton(leftPos + 104, height / 2 - 22, 20, 18, recipeBookComponent::toggleVisibility));
    }

    /** Background, then what the subclass draws on it, then the widgets. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        extractBackground(graphics, mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY);
}
