/*
 * Drives the Info tab of the shared panel in a game started once for the class, by clicking,
 * pressing keys and matching lines in each rendered frame's draw log. Before every test
 * openInfoTab closes the panel if it is open, reopens it and picks the fourth tab, so each test
 * starts at the grid with no history. shows checks for the blit of the navigation grid or of a
 * page at the content area. page asks WikiPageRenderer for the render the tab draws, giving tests
 * its texture, size and colours. failuresLogged captures standard error to count logged render
 * failures.
 */
package org.ixlafen.library.infoscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.impl.standin.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import org.ixlafen.library.panel.SharedPanelState;
import org.ixlafen.library.wiki.ModTheme;
import org.ixlafen.library.wiki.WikiPageRenderer;
import org.ixlafen.library.wiki.WikiPageRenderer.RenderedPage;
import org.ixlafen.library.wiki.WikiTheme;

/** The Info tab in the stand-in game; content area x 75, y 61, 129 wide (panel at 65, 51). */
class InfoTabTest {
    static Minecraft mc;

    @BeforeAll
    static void start() {
        mc = StandInLauncher.start();
        mc.setScreen(new InventoryScreen(mc.player));
    }

    @BeforeEach
    void openInfoTab() {
        // Closing first makes each test begin from a freshly opened panel;
        // reopenedPanelStartsAtGridWithNoHistory relies on a reopen clearing the history.
        if (SharedPanelState.isOpen()) mc.click(356, 115, 0); // toggle button at leftPos 229 + 126
        mc.renderFrame(0, 0); // re-centred: leftPos 152
        mc.click(280, 115, 0);
        mc.renderFrame(0, 0); // leftPos 229
        mc.click(40, 140, 0); // fourth tab: y 51 + 4 + 3 * 27 = 136..163
    }

    /** The line drawing the grid (2 rows of 16) or the page, at the content width; no missing textures. */
    static boolean shows(String page) {
        // The trailing space after a page's texture id keeps one page from matching another whose
        // id merely starts the same way.
        String line = page == null ? "blit cok_library:dynamic/wiki_cok_library_navgrid_" : "blit " + page(page).texture() + " ";
        var frame = mc.renderFrame(0, 0);
        assertFalse(frame.stream().anyMatch(l -> l.startsWith("Missing texture")));
        // The line must end with x 75, y 61, width 129 and a height: 32 for the grid, or the
        // page's rendered height divided by four, so a page rendered 400 tall is drawn 100 high.
        return frame.stream().anyMatch(l -> l.startsWith(line) && l.endsWith(" 75 61 129 " + (page == null ? 32 : page(page).height() / 4)));
    }

    static RenderedPage page(String name) {
        // The library theme and the 129-pixel content width match what the tab itself draws, so
        // the texture ids compared are the same.
        return WikiPageRenderer.page("cok_library", name, ModTheme.LIBRARY, 129);
    }

    @Test
    void gridIsDrawn() {
        assertTrue(shows(null));
    }

    @Test
    void clickOpensPage() {
        mc.click(80, 80, 0); // second row: skins
        assertTrue(shows("skins"));
        // Reads the pixels back from the registered texture so its real size can be compared with
        // the size the renderer reports.
        var image = ((DynamicTexture) mc.getTextureManager().getTexture(page("skins").texture())).getPixels();
        assertEquals(page("skins").width() + "x" + page("skins").height(), image.getWidth() + "x" + image.getHeight());
        // The bottom corner lies in the body's padding: the page is painted in the theme's background.
        int corner = image.getPixel(image.getWidth() - 1, image.getHeight() - 1);
        // The corner's low 24 bits are formatted as WikiTheme writes its colours, so equal colours
        // give equal strings.
        assertEquals(WikiTheme.of(ModTheme.LIBRARY).bg(), String.format("#%06x", corner & 0xFFFFFF));
    }

    @Test
    void mouseButtonsGoBackAndForward() {
        // Opens the first-row page, which the later check identifies as friends; button 4 then
        // goes back to the grid and button 5 forward again.
        mc.click(80, 65, 0);
        mc.click(80, 100, GLFW.GLFW_MOUSE_BUTTON_4);
        assertTrue(shows(null));
        mc.click(80, 100, GLFW.GLFW_MOUSE_BUTTON_5);
        assertTrue(shows("friends"));
        // A nonzero offset is set directly so the final assertion shows that the back navigation
        // zeroed it.
        SharedPanelState.setScrollOffsetRaw(24);
        mc.click(80, 100, GLFW.GLFW_MOUSE_BUTTON_4);
        assertEquals(0, SharedPanelState.getScrollOffset()); // every navigation resets the panel's scroll
    }

    @Test
    void altKeysGoBackAndForward() {
        // Left and Right arrows with Left Alt held do what mouse buttons 4 and 5 do.
        mc.click(80, 65, 0);
        mc.setKeyHeld(GLFW.GLFW_KEY_LEFT_ALT, true);
        mc.pressKey(GLFW.GLFW_KEY_LEFT);
        assertTrue(shows(null));
        mc.pressKey(GLFW.GLFW_KEY_RIGHT);
        mc.setKeyHeld(GLFW.GLFW_KEY_LEFT_ALT, false);
        assertTrue(shows("friends"));
    }

    @Test
    void backWithNothingBehindClosesPanel() {
        // With the grid showing and nothing behind it, going back closes the whole panel.
        mc.click(80, 100, GLFW.GLFW_MOUSE_BUTTON_4);
        assertFalse(SharedPanelState.isOpen());
    }

    @Test
    void reopenedPanelStartsAtGridWithNoHistory() {
        // A page opened before the reopen must be forgotten: the grid shows, and a single back
        // closes the panel.
        mc.click(80, 65, 0);
        openInfoTab();
        assertTrue(shows(null));
        mc.click(80, 100, GLFW.GLFW_MOUSE_BUTTON_4);
        assertFalse(SharedPanelState.isOpen());
    }

    /** Runs {@code call} twice and counts the render failures logged. */
    static int failuresLogged(Runnable call) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is swapped for a buffer and restored in the finally block even when call
        // throws, so later tests log normally.
        System.setErr(new PrintStream(out, true));
        try {
            // Two runs: a count of one proves the second run did not try the render again.
            call.run();
            call.run();
        } finally {
            System.setErr(err);
        }
        // Splitting yields one piece more than there are markers, so one failure followed by more
        // log text gives two pieces and a count of 1.
        return out.toString().split("Failed to render wiki").length - 1;
    }

    @Test
    void missingPageIsTriedOnce() {
        assertEquals(1, failuresLogged(() -> assertNull(page("missing"))));
    }

    @Test
    void navGridWithInvalidKeyIsTriedOnce() {
        // "Bad Key" holds a capital and a space, which an Identifier path does not take, so the
        // grid cannot be rendered.
        assertEquals(1, failuresLogged(() -> assertNull(WikiPageRenderer.navGrid("cok_library", "Bad Key", "<p>x</p>", 129, "#000"))));
    }
}
