// Stand-in for Minecraft's ImageButton: a left click inside it presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;

public class ImageButton implements GuiEventListener, Renderable {
    private int x;
    private final int y;
    private final int width;
    private final int height;
    private final Runnable onPress;

    public ImageButton(int x, int y, int width, int height, Runnable onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.onPress = onPress;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() != 0 || event.x() < x || event.x() >= x + width || event.y() < y || event.y() >= y + height) {
            return false;
        }
        onPress.run();
        return true;
    }

    /** A plain fill stands in for the sprite, so frames show where the button is without a texture. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF8B8B8B);
    }
}
