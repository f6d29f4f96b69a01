package org.ixlafen.library.wiki;

import java.util.Locale;

/**
 * A mod's colours (RGB) for its wiki pages; {@link WikiTheme} derives the CSS colours from them.
 */
public record ModTheme(String id, int accent, int background, int text) {

    /** The library's own theme: gold on dark grey. */
    public static final ModTheme LIBRARY = new ModTheme("library", 0xE0B040, 0x202020, 0xE0E0E0);

    /**
     * Part of the page cache key and so of a texture path: the colours are in it so two themes
     * sharing an id never share a render, and it holds only characters an Identifier path takes
     * as long as the id does.
     */
    public String cacheKey() {
        return String.format(Locale.ROOT, "%s_%06x_%06x_%06x", id, accent, background, text);
    }
}
