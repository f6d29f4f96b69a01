package org.ixlafen.library.panel;

import org.ixlafen.library.infoscreen.InfoScreenState;

/**
 * Client-side state of the shared info panel.
 */
public final class SharedPanelState {

    /** The tabs of the panel. */
    public enum Tab {
        STATS_SUMMARY,
        EQUIPPED_ITEMS,
        ALL_ITEMS,
        INFO,
        FRIENDS,
        SKINS
    }

    private static boolean open = false;
    private static Tab selectedTab = Tab.STATS_SUMMARY;
    private static int scrollOffset = 0;

    private SharedPanelState() {
    }

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean value) {
        open = value;
        if (!open) {
            scrollOffset = 0;
            // Drop transient infoscreen navigation once the panel closes.
            InfoScreenState.reset();
            // Reset the universal all-items screen the same way.
            UniversalAllItemsState.reset();
            // Reset the friends screen the same way.
            FriendsTabState.reset();
        }
    }

    public static void toggle() {
        setOpen(!open);
    }

    public static Tab getSelectedTab() {
        return selectedTab;
    }

    public static void setSelectedTab(Tab tab) {
        selectedTab = tab;
        scrollOffset = 0;
        // Reset the friends screen on every tab switch.
        FriendsTabState.reset();
    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

    public static void resetScroll() {
        scrollOffset = 0;
    }

    /** Scroll the panel body by {@code delta} pixels, clamped to {@code [0, maxOffset]}. */
    public static void scroll(int delta, int maxOffset) {
        int effectiveMax = Math.max(0, maxOffset);
        scrollOffset = Math.max(0, Math.min(effectiveMax, scrollOffset + delta));
    }

    /**
     * Sets the scroll offset directly. Floored at 0 but not upper-bounded,
     * so callers must know the offset is valid.
     */
    public static void setScrollOffsetRaw(int value) {
        scrollOffset = Math.max(0, value);
    }
}
