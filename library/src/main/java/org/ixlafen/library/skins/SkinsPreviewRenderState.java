package org.ixlafen.library.skins;

/**
 * Tracks whether the current player render pass is the Skins preview.
 */
public final class SkinsPreviewRenderState {
    private static boolean active = false;

    private SkinsPreviewRenderState() {}

    public static boolean isActive() {
        return active;
    }

    public static void set(boolean value) {
        active = value;
    }
}
