// Stand-in for Minecraft's Style: only the colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);

    private final ChatFormatting color;

    private Style(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public Style withColor(ChatFormatting color) {
        return new Style(color);
    }

    /**
     * Treats every format as a colour, unlike Minecraft's.
     */
    public Style applyFormat(ChatFormatting format) {
        return withColor(format);
    }
}
