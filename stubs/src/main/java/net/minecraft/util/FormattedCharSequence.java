// Stand-in for Minecraft's FormattedCharSequence (one wrapped line); the stand-in keeps its text.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String getString();
}
