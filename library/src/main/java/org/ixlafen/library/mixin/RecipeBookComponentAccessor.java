package org.ixlafen.library.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Opens the screen's recipe book, so the panel and the recipe book can close
 * each other.
 */
@Mixin(AbstractRecipeBookScreen.class)
public interface RecipeBookComponentAccessor {

    @Accessor("recipeBookComponent")
    RecipeBookComponent<?> cokLib$recipeBookComponent();
}
