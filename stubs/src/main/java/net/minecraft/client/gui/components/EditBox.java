// Stand-in for Minecraft's EditBox: only its focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * Typing is ignored, unlike Minecraft's EditBox.
 */
public class EditBox implements GuiEventListener {
    private boolean focused;

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
