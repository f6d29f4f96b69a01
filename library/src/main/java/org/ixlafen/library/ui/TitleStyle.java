package org.ixlafen.library.ui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * The one look of a panel tab's title, so every tab heads its content alike.
 */
public final class TitleStyle {

    private static final int COLOR = 0xFFFFAA00;

    private TitleStyle() {}

    /** Draws {@code title} centred in the {@code width} pixels starting at {@code x}. */
    public static void renderCentered(GuiGraphicsExtractor g, Font font, int x, int width, int y, Component title) {
        g.centeredText(font, title, x + width / 2, y, COLOR);
    }
}
