// Stand-in for Minecraft's AbstractContainerEventHandler: holds the focused child.
package net.minecraft.client.gui.components.events;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    /**
     * Focus only; Minecraft's class also keeps a dragging flag.
     */
    private GuiEventListener focused;

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(GuiEventListener listener) {
        if (focused != null) {
            focused.setFocused(false);
        }
        if (listener != null) {
            listener.setFocused(true);
        }
        focused = listener;
    }
}
