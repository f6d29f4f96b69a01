package org.ixlafen.library.panel;

import net.minecraft.world.item.ItemStack;

/**
 * Client-side state of the All Items tab: the search text and its focus, and
 * the item whose detail view is open (null while the grid shows).
 */
public final class UniversalAllItemsState {

    private static String searchText = "";
    private static boolean searchFocused = false;
    private static ItemStack selectedItem = null;

    private UniversalAllItemsState() {}

    public static void reset() {
        searchText = "";
        searchFocused = false;
        selectedItem = null;
    }

    public static boolean isDetailOpen() {
        return selectedItem != null;
    }

    public static ItemStack getSelectedItem() {
        return selectedItem;
    }

    public static void openDetail(ItemStack stack) {
        selectedItem = stack;
        // The grid's offset means nothing in the detail view, which starts at its top.
        SharedPanelState.resetScroll();
    }

    public static void closeDetail() {
        selectedItem = null;
        SharedPanelState.resetScroll();
    }

    public static String getSearchText() {
        return searchText;
    }

    public static boolean isSearchFocused() {
        return searchFocused;
    }

    public static void setSearchFocused(boolean focused) {
        searchFocused = focused;
    }

    public static void clearSearch() {
        searchText = "";
    }

    public static void appendToSearch(int codepoint) {
        searchText += Character.toString(codepoint);
    }

    public static void backspaceSearch() {
        if (!searchText.isEmpty()) searchText = searchText.substring(0, searchText.offsetByCodePoints(searchText.length(), -1));
    }
}
