// Stand-in for Minecraft's Component: literal or translatable text with a style.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Resolved when read, through every assets/<namespace>/lang/en_us.json on the classpath. */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    Style getStyle();
}
