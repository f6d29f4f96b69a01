// Stand-in for Minecraft's Font: every character is 6 px wide, lines are 9 px high.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.getString());
    }

    /** Wraps at spaces; a word wider than maxWidth keeps a line of its own. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (width(candidate) > maxWidth && !line.isEmpty()) {
                String done = line;
                lines.add(() -> done);
                line = word;
            } else {
                line = candidate;
            }
        }
        String last = line;
        lines.add(() -> last);
        return lines;
    }

    public int wordWrapHeight(FormattedText text, int maxWidth) {
        return split(text, maxWidth).size() * lineHeight;
    }
}
