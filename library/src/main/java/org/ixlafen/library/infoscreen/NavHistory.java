package org.ixlafen.library.infoscreen;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Back and forward history of the Info tab, as in a browser.
 */
public final class NavHistory {
    // LinkedList rather than ArrayDeque: the grid is recorded as null.
    private static final Deque<String> BACK = new LinkedList<>();
    private static final Deque<String> FORWARD = new LinkedList<>();

    private NavHistory() {}

    /** Opens {@code name}; a new step drops whatever lay ahead. */
    static void open(String name) {
        BACK.push(InfoScreenState.page());
        FORWARD.clear();
        InfoScreenState.show(name);
    }

    /** False when nothing lies behind, so the caller can close the panel instead. */
    public static boolean goBack() {
        if (BACK.isEmpty()) return false;
        FORWARD.push(InfoScreenState.page());
        InfoScreenState.show(BACK.pop());
        return true;
    }

    public static void goForward() {
        if (FORWARD.isEmpty()) return;
        BACK.push(InfoScreenState.page());
        InfoScreenState.show(FORWARD.pop());
    }

    static void clear() {
        BACK.clear();
        FORWARD.clear();
    }
}
