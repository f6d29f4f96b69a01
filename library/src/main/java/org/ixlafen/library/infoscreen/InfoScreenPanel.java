package org.ixlafen.library.infoscreen;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;

import org.ixlafen.library.wiki.ModTheme;
import org.ixlafen.library.wiki.WikiPageRenderer;
import org.ixlafen.library.wiki.WikiPageRenderer.RenderedPage;
import org.ixlafen.library.wiki.WikiTheme;

/**
 * The Info tab: a grid of links to the library's wiki pages, and the page opened from it.
 */
public final class InfoScreenPanel {
    /** The pages, in grid order: {@code wiki/<name>.html}, titled by {@code gui.library.wiki.page.<name>}. */
    private static final List<String> PAGES = List.of("friends", "skins");
    /**
     * Height of one grid row on screen. The grid HTML draws each row 60 px high plus a 4 px rule,
     * which the renderer's 4x supersampling brings down to this, so a click maps to a row by
     * arithmetic alone.
     */
    private static final int ROW_H = 16;

    private InfoScreenPanel() {}

    /** Draws the grid or the open page from the unshifted {@code top}; returns the content height. */
    public static int render(GuiGraphicsExtractor g, Font font, int contentX, int contentW, int top, int bottom,
                             int mx, int my, int scrollOffset, int rawMouseX, int rawMouseY) {
        String page = InfoScreenState.page();
        RenderedPage r = page == null ? grid(contentW)
                : WikiPageRenderer.page("cok_library", page, ModTheme.LIBRARY, contentW);
        if (r == null) {
            g.text(font, Component.translatable("gui.library.wiki.unavailable"), contentX, top, 0xFFAAAAAA);
            return font.lineHeight;
        }
        // The texture is four times the content width; drawing it at the content width scales both axes down.
        int h = r.height() * contentW / r.width();
        g.blit(RenderPipelines.GUI_TEXTURED, r.texture(), contentX, top - scrollOffset, 0f, 0f,
                contentW, h, r.width(), r.height(), r.width(), r.height());
        return h;
    }

    /** Opens the page whose grid row was clicked; pages themselves take no clicks. */
    public static boolean mouseClicked(int contentX, int contentW, int top, int bottom, double mx, double my,
                                       int scrollOffset, Font font) {
        if (InfoScreenState.page() != null) return false;
        // The host only passes clicks inside the content area, so the row is never negative.
        int row = (int) (my - top + scrollOffset) / ROW_H;
        if (row >= PAGES.size()) return false;
        NavHistory.open(PAGES.get(row));
        return true;
    }

    private static RenderedPage grid(int contentW) {
        WikiTheme theme = WikiTheme.of(ModTheme.LIBRARY);
        StringBuilder html = new StringBuilder();
        for (String page : PAGES) {
            // navGrid's CSS styles only html and body, so each row carries its own style.
            html.append("<div style=\"height:60px;line-height:60px;border-bottom:4px solid ").append(theme.border())
                    .append(";padding-left:8px;font-size:36px;color:").append(theme.secondary1()).append("\">")
                    .append(Component.translatable("gui.library.wiki.page." + page).getString()).append("</div>");
        }
        // navGrid's cache key leaves out width and background, so ours holds both.
        return WikiPageRenderer.navGrid("cok_library", "pages_" + contentW + "_" + ModTheme.LIBRARY.cacheKey(),
                html.toString(), contentW, theme.bg());
    }
}
