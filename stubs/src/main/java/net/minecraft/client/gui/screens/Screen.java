// Stand-in for Minecraft's Screen: sized on open, holds its widgets and draws them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

/**
 * Escape and Tab get no handling here, unlike Minecraft's Screen, which closes on Escape and moves
 * focus on Tab.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    /** Called by Minecraft.setScreen; rebuilds the widgets for the new size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) {
            if (child instanceof Renderable renderable) {
                renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
