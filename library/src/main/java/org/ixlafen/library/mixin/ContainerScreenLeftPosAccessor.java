package org.ixlafen.library.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Opens the container screen's protected layout fields, so the panel can
 * place itself beside the inventory and slide the inventory over.
 */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenLeftPosAccessor {

    @Accessor("leftPos")
    int cokLib$getLeftPos();

    @Accessor("topPos")
    int cokLib$getTopPos();

    @Accessor("imageWidth")
    int cokLib$getImageWidth();

    @Accessor("leftPos")
    void cokLib$setLeftPos(int leftPos);
}
