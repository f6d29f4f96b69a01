package org.ixlafen.library.panel;

import java.util.UUID;

/**
 * The player selected in the Friends tab.
 */
public final class FriendsTabState {
    private static UUID selected;

    private FriendsTabState() {}

    /** Null while nothing is selected. */
    public static UUID selected() { return selected; }

    public static void select(UUID id) { selected = id; }

    public static void reset() { selected = null; }
}
