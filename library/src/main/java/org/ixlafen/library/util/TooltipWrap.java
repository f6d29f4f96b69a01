package org.ixlafen.library.util;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.lwjgl.glfw.GLFW;

/**
 * Shared tooltip utilities: word-wrapping for long lines, and a
 * "hold Shift for details" pattern for advanced/optional information.
 */
public final class TooltipWrap {

    // Maximum tooltip line width in pixels before wrapping.
    public static final int MAX_WIDTH = 170;

    private TooltipWrap() {
    }

    /**
     * Appends {@code text} to {@code output}, word-wrapped to {@link #MAX_WIDTH}.
     */
    public static void append(Consumer<Component> output, Component text) {
        // Text that already fits is passed through as the original component, untouched, so its
        // full styling survives.
        Font font = Minecraft.getInstance().font;
        String full = text.getString();

        if (font.width(full) <= MAX_WIDTH) {
            output.accept(text);
            return;
        }

        // Preserve styling by splitting at the plain-string level first,
        // then re-applying the style per wrapped line.
        Style style = text.getStyle();
        StringBuilder line = new StringBuilder();
        // Splitting on single spaces means a double space yields an empty word, which adds an
        // extra space to the joined line.
        for (String word : full.split(" ")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            // A line is only flushed when it already holds something, so a single word wider than
            // MAX_WIDTH is never broken; it gets its own line and overflows.
            if (font.width(candidate) > MAX_WIDTH && !line.isEmpty()) {
                output.accept(Component.literal(line.toString()).setStyle(style));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        // Flushes the last partial line, which the loop never emits itself.
        if (!line.isEmpty()) {
            output.accept(Component.literal(line.toString()).setStyle(style));
        }
    }

    /** Returns whether either Shift key is currently held. */
    public static boolean isShiftHeld() {
        return InputConstants.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)
                || InputConstants.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /**
     * Either appends {@code hint} (when Shift is not held) or {@code details}
     * (each wrapped via {@link #append}) when it is.
     */
    public static void appendShiftDetails(Consumer<Component> output, Component hint, Component... details) {
        // Shift is read at call time, so the tooltip switches only when it is rebuilt. With Shift
        // held and no details, nothing is appended.
        if (isShiftHeld()) {
            for (Component line : details) {
                append(output, line);
            }
        } else {
            append(output, hint);
        }
    }
}
