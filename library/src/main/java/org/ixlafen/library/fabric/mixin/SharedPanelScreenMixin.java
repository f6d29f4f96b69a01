/*
 * Routes mouse, key and character input on the player inventory screen to the shared panel before
 * vanilla handles it. Each injected handler runs at the head of the container-screen method and
 * asks SharedPanelOverlay whether the panel consumed the event. If it did, the handler sets the
 * return value to true, which cancels the vanilla body; otherwise the event continues unchanged.
 * Character input is added as an interface method through @Implements rather than injected.
 */
package org.ixlafen.library.fabric.mixin;

import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.ixlafen.library.panel.SharedPanelOverlay;
import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Перехватчики input для {@link InventoryScreen}. Возвращения через
 * {@link CallbackInfoReturnable} — отменяют ванильную логику, если событие обработала наша панель.
 */
@Mixin(AbstractContainerScreen.class)
@Implements(@Interface(iface = ContainerEventHandler.class, prefix = "cokLibChar$"))
public abstract class SharedPanelScreenMixin implements ContainerEventHandler {

    /**
     * Only the position and button reach the panel, so a double click is offered to it like a
     * single click.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void cokLib$mouseClicked(
            MouseButtonEvent event,
            boolean doubleClick,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if ((Object) this instanceof InventoryScreen self) {
            if (SharedPanelOverlay.mouseClicked(self, event.x(), event.y(), event.button())) {
                // Setting a return value on a cancellable injection ends the method here, so
                // vanilla slot clicks never see a click the panel took.
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Only the screen is passed, so whether a release is consumed depends on the panel's own state
     * and not on where the button went up.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void cokLib$mouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof InventoryScreen self) {
            if (SharedPanelOverlay.mouseReleased(self)) {
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void cokLib$mouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof InventoryScreen self) {
            // A drag the panel takes (the Skins scrollbar) must not also drag inventory slots.
            if (SharedPanelOverlay.mouseDragged(self, event.x(), event.y(), event.button())) {
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Only the vertical delta is passed, so horizontal scrolling plays no part in whether the
     * panel consumes the event.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void cokLib$mouseScrolled(
            double mouseX,
            double mouseY,
            double scrollDeltaX,
            double scrollDeltaY,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if ((Object) this instanceof InventoryScreen self) {
            if (SharedPanelOverlay.mouseScrolled(self, mouseX, mouseY, scrollDeltaY)) {
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Only the key code is passed, so modifiers do not affect whether the panel takes a key, and a
     * consumed key never reaches vanilla's own key handling on this screen.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void cokLib$keyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof InventoryScreen self) {
            if (SharedPanelOverlay.keyPressed(self, event.key())) {
                cir.setReturnValue(true);
            }
        }
    }

    public boolean cokLibChar$charTyped(CharacterEvent event) {
        if ((Object) this instanceof InventoryScreen self) {
            if (SharedPanelOverlay.charTyped(self, event.codepoint())) {
                return true;
            }
        }
        // Characters the panel does not consume fall back to the interface's default charTyped,
        // which forwards them to the focused child element.
        return ContainerEventHandler.super.charTyped(event);
    }

}
