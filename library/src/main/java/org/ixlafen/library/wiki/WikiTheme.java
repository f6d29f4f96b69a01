package org.ixlafen.library.wiki;

import java.util.Locale;

/**
 * The nine CSS colours ({@code #rrggbb}) that fill the tokens of {@code wiki/style.css}.
 */
public record WikiTheme(String secondary1, String secondary2, String secondary3, String bg, String border,
                        String tableHeaderBg, String text, String dataTableHeaderBg, String dataTableHeaderText) {

    /** Derives the shades from three colours, so a mod names only its accent, background and text. */
    public static WikiTheme of(ModTheme t) {
        int a = t.accent(), b = t.background();
        return new WikiTheme(css(a), css(mix(a, b, 35)), css(mix(a, t.text(), 50)), css(b),
                css(mix(t.text(), b, 60)), css(mix(a, b, 80)), css(t.text()), css(a), css(b));
    }

    /** {@code from} moved {@code percent}% of the way to {@code to}, channel by channel. */
    private static int mix(int from, int to, int percent) {
        int out = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int f = from >> shift & 0xFF, c = to >> shift & 0xFF;
            out |= (f + (c - f) * percent / 100) << shift;
        }
        return out;
    }

    private static String css(int rgb) {
        return String.format(Locale.ROOT, "#%06x", rgb & 0xFFFFFF);
    }
}
