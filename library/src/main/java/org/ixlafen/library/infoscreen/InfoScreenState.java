package org.ixlafen.library.infoscreen;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Info tab shows now: a wiki page, or the grid of page links.
 */
public final class InfoScreenState {
    private static final List<Runnable> SCROLL_RESET_HOOKS = new ArrayList<>();
    /** The page shown; {@code null} = the grid. */
    private static String page = null;

    private InfoScreenState() {}

    public static String page() { return page; }

    /** Shows {@code name} (null = the grid); every navigation starts at the top of what it shows. */
    static void show(String name) {
        page = name;
        SCROLL_RESET_HOOKS.forEach(Runnable::run);
    }

    /** The tab does not own the scroll offset, so its host registers how to reset it. */
    public static void addScrollResetHook(Runnable hook) { SCROLL_RESET_HOOKS.add(hook); }

    /** Back to the grid with no history, so a reopened panel starts fresh. */
    public static void reset() {
        page = null;
        NavHistory.clear();
    }
}
