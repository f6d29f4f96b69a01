// Stand-in for Minecraft's Gui: holds the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    Screen screen;

    Gui() {}

    public Screen screen() {
        return screen;
    }
}
