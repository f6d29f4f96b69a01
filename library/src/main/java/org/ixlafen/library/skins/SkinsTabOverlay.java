package org.ixlafen.library.skins;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.ixlafen.library.client.ClientNet;
import org.ixlafen.library.mixin.ContainerScreenLeftPosAccessor;
import org.ixlafen.library.ui.TitleStyle;

/**
 * Skins tab content rendered into the Library side-tab content panel.
 * Layout (top -> bottom):
 *   - title,
 *   - grid of skin previews, as many columns as fit the panel width,
 *   - (single-entry hint when no user skins are present),
 *   - a thin scrollbar when content is taller than the viewport (drag),
 *   - a single bottom-anchored row with two small model-toggle buttons
 *     (narrow / wide icons) and a "Save" button.
 *
 * Each grid cell shows a:
 *   - live 3D player preview with the cell's skin,
 *   - tooltip on hover with the file name,
 *   - thin Library-blue outline around the currently-applied cell,
 *     thin white outline around the locally-selected cell (only when
 *     the local selection differs from the applied one).
 */
public final class SkinsTabOverlay {
    private static final int SLOT_W = 22;
    private static final int SLOT_H = 31;
    private static final int SLOT_GAP = 3;
    private static final int SLOT_STEP_X = SLOT_W + SLOT_GAP; // 25
    private static final int SLOT_STEP_Y = SLOT_H + SLOT_GAP; // 34
    /** Reserved space for the title at the top of the content area. */
    private static final int HEADER_H = 11;

    private static final int SCROLLBAR_W = 4;
    private static final int SCROLLBAR_GAP = 3;

    private static final int ICON_BTN = 20;
    private static final int BOTTOM_ROW_H = 20;
    private static final int BTN_GAP = 3;

    private static final int FRAME_BLUE = 0xFF3D7CFF;
    private static final int FRAME_WHITE = 0xFFFFFFFF;

    private static final Identifier TEX_NARROW = Identifier.fromNamespaceAndPath("cok_library", "textures/gui/skins/narrow.png");
    private static final Identifier TEX_WIDE = Identifier.fromNamespaceAndPath("cok_library", "textures/gui/skins/wide.png");
    private static final int ICON_TEX_SIZE = 128;

    private static final float NONE_TEXT_SCALE = 0.75f;

    /**
     * Shared by every call: set by a click on the scrollbar track, cleared on mouse release or
     * when the content stops needing to scroll. While set, the thumb is drawn brighter.
     */
    private static boolean draggingScrollbar = false;

    /** Marker entry representing "no skin" (vanilla default). Stays first in the grid. */
    private static final String DEFAULT_ENTRY = "";

    private static boolean isDefaultEntry(String entry) { return entry.isEmpty(); }

    /** Display list: default first, then user-supplied skins. */
    private static List<String> displayList() {
        List<String> skins = PlayerSkinManager.listSkins();
        List<String> display = new ArrayList<>(skins.size() + 1);
        // Added first, so index 0 is always the default entry and the list is never empty, even
        // with no user skins.
        display.add(DEFAULT_ENTRY);
        display.addAll(skins);
        return display;
    }

    private SkinsTabOverlay() {}

    public static void onSelected() { SkinsTabState.onSelected(); }

    public static void renderTabIcon(GuiGraphicsExtractor g, int x, int y, int size) {
        // Draw a 16×16 player head and scale to the requested size.
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        float scale = size / 16.0f;
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.item(head, 0, 0);
        g.pose().popMatrix();
    }

    /** Number of grid columns for the given panel width. Always >= 1. */
    private static int cols(int contentW) {
        // Example: contentW 100 gives gridW 93 and (93 + 3) / 25 = 3 columns. Three cells take 72
        // px; four would take 97 px, which exceeds 93.
        int gridW = contentW - SCROLLBAR_W - SCROLLBAR_GAP;
        // Standard cell-fit formula: n cells occupy n*SLOT_W + (n-1)*SLOT_GAP.
        return Math.max(1, (gridW + SLOT_GAP) / SLOT_STEP_X);
    }

    /** Top of the grid (just below the title). */
    private static int gridTop(int top) { return top + HEADER_H; }
    /** Bottom of the grid; sits above the bottom-anchored button row. */
    private static int gridBottom(int bottom) { return bottom - BOTTOM_ROW_H - BTN_GAP; }

    /** Total grid rows for the entries => returned as virtual content height (incl. HEADER_H). */
    private static int gridContentHeight(int contentW) {
        int count = displayList().size();
        int cols = cols(contentW);
        // Ceiling division: 7 entries in 3 columns give 3 rows.
        int totalRows = (count + cols - 1) / cols;
        // No trailing gap after the last row. For 3 rows: 11 + 3 * 34 - 3 = 110.
        return HEADER_H + Math.max(0, totalRows * SLOT_STEP_Y - SLOT_GAP);
    }

    private static int maxScrollFor(int contentW, int top, int bottom, int scrollOffset) {
        // The caller's top is already shifted up by scrollOffset. Adding it back gives the fixed
        // viewport top, so maxScroll does not change while scrolling.
        int unscrolledTop = top + scrollOffset;
        int viewportH = bottom - unscrolledTop;
        // Includes the button row, matching what render returns. Example: 110 + 3 + 20 = 133
        // against a 100 px viewport gives maxScroll 33.
        int contentHeight = gridContentHeight(contentW) + BTN_GAP + BOTTOM_ROW_H;
        return Math.max(0, contentHeight - viewportH);
    }

    private static int scrollbarTrackX(int contentX, int contentW) {
        return contentX + contentW - SCROLLBAR_W;
    }

    /**
     * Pass 1 — paint just the live 3D player previews.
     */
    public static void renderEntityPreviews(GuiGraphicsExtractor g, int contentX, int contentW, int top, int bottom) {
        List<String> display = displayList();
        int y = gridTop(top);
        int cols = cols(contentW);
        int bottomLimit = gridBottom(bottom);
        for (int i = 0; i < display.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int x = contentX + col * SLOT_STEP_X;
            int sy = y + row * SLOT_STEP_Y;
            // Rows only move downward, so the first row starting below the grid bottom ends the
            // loop. A row that starts inside the grid is still drawn even if it runs past the
            // bottom.
            if (sy > bottomLimit) break;
            // Rows lying wholly above the viewport are skipped, but later rows may still be
            // visible, so the loop continues.
            if (sy + SLOT_H < top) continue;
            renderHeadshot(g, display.get(i), x, sy);
        }
    }

    /**
     * Paint title, slot frames, scrollbar, and bottom-row buttons. Returns the
     * natural content height so the host can clamp scroll.
     */
    public static int render(GuiGraphicsExtractor g, Font font,
                                int contentX, int contentW,
                                int top, int bottom,
                                int mx, int my,
                                int rawMouseX, int rawMouseY,
                                int scrollOffset) {
        int y = top;
        TitleStyle.renderCentered(g, font, contentX, contentW, y, Component.translatable("gui.library.tab.skins"));
        y += HEADER_H;

        List<String> display = displayList();
        int cols = cols(contentW);
        int gridBottom = gridBottom(bottom);
        for (int i = 0; i < display.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int x = contentX + col * SLOT_STEP_X;
            int sy = y + row * SLOT_STEP_Y;
            if (sy > gridBottom) break;
            if (sy + SLOT_H < top) continue; // off-viewport above
            drawSkinSlot(g, font, display.get(i), x, sy, mx, my, rawMouseX, rawMouseY);
        }

        // A size of 1 means only the default entry exists. The hint takes the place of the second
        // row.
        if (display.size() == 1) {
            int hintY = y + SLOT_STEP_Y;
            if (hintY <= gridBottom) {
                drawWrappedHint(g, font, Component.translatable("gui.library.skins_none"),
                        contentX + 2, hintY + 2, contentW - 4);
            }
        }

        int maxScroll = maxScrollFor(contentW, top, bottom, scrollOffset);
        renderScrollbar(g, contentX, contentW, top, bottom, scrollOffset, maxScroll);

        // This equals bottom - BOTTOM_ROW_H. Since bottom is not shifted by scrolling, the row
        // stays anchored while the grid scrolls.
        int by = gridBottom + BTN_GAP;
        boolean wide = SkinsTabState.pendingModel() == PlayerModelType.WIDE;
        // Three buttons total: N | W | Save. Save absorbs whatever's left to the
        // right of the icon buttons.
        int narrowX = contentX;
        int wideX = narrowX + ICON_BTN + BTN_GAP;
        int saveX = wideX + ICON_BTN + BTN_GAP;
        // Example: contentW 100 puts Save at contentX + 46 with a width of 54.
        int saveW = (contentX + contentW) - saveX;

        // The narrow icon is highlighted for any model other than WIDE.
        drawIconButton(g, narrowX, by, TEX_NARROW, !wide, hit(mx, my, narrowX, by, ICON_BTN, ICON_BTN));
        drawIconButton(g, wideX, by, TEX_WIDE, wide, hit(mx, my, wideX, by, ICON_BTN, ICON_BTN));

        // When nothing has changed, Save is drawn greyed out with no hover. mouseClicked applies
        // the same isDirty check.
        boolean canSave = SkinsTabState.isDirty();
        drawButton(g, font, saveX, by, saveW, BOTTOM_ROW_H,
                Component.translatable("gui.library.skins_save"),
                canSave && hit(mx, my, saveX, by, saveW, BOTTOM_ROW_H), canSave);

        // The same total that maxScrollFor uses, so the host's clamp and the scrollbar agree.
        return gridContentHeight(contentW) + BTN_GAP + BOTTOM_ROW_H;
    }

    private static void drawWrappedHint(GuiGraphicsExtractor g, Font font, Component text, int x, int y, int width) {
        // The wrap width is given in unscaled units, so the text fits after scaling. Example: 96
        // px at 0.75 gives 128.
        int wrapWidth = (int) (width / NONE_TEXT_SCALE);
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(NONE_TEXT_SCALE, NONE_TEXT_SCALE);
        g.textWithWordWrap(font, text, 0, 0, wrapWidth, 0xFF808080);
        g.pose().popMatrix();
    }

    private static void renderScrollbar(GuiGraphicsExtractor g, int contentX, int contentW, int top, int bottom, int scrollOffset, int maxScroll) {
        // This early return also keeps the thumb-position division below from dividing by zero.
        if (maxScroll <= 0) return;
        int unscrolledTop = top + scrollOffset;
        // The track starts from the unscrolled top, so the scrollbar stays put while the content
        // moves.
        int trackTop = gridTop(unscrolledTop);
        int trackBottom = gridBottom(bottom);
        int tx = scrollbarTrackX(contentX, contentW);
        g.fill(tx, trackTop, tx + SCROLLBAR_W, trackBottom, 0xFF1E1E22);
        int trackH = Math.max(1, trackBottom - trackTop);
        int totalH = trackH + maxScroll;
        // The thumb is proportional to visible / total height, with a minimum of 8 px. Example:
        // trackH 80 and maxScroll 40 give 6400 / 120 = 53.
        int thumbH = Math.max(8, (trackH * trackH) / totalH);
        // At scrollOffset == maxScroll, the thumb's bottom meets trackBottom.
        int thumbY = trackTop + ((trackH - thumbH) * scrollOffset) / maxScroll;
        g.fill(tx, thumbY, tx + SCROLLBAR_W, thumbY + thumbH, draggingScrollbar ? 0xFF6A8AC0 : 0xFF4A6A9A);
    }

    private static void drawSkinSlot(GuiGraphicsExtractor g, Font font,
                                     String fileName,
                                     int x, int y,
                                     int mx, int my,
                                     int rawMouseX, int rawMouseY) {
        boolean isDefault = isDefaultEntry(fileName);
        String appliedFile = SkinsTabState.appliedFile();
        String selectedFile = SkinsTabState.selectedFile();

        boolean applied = isDefault ? appliedFile == null : fileName.equals(appliedFile);
        // A cell counts as selected only when it is not also applied, so at most one outline is
        // drawn. A null state matches the default entry on both sides.
        boolean selected = !applied && (isDefault ? selectedFile == null : fileName.equals(selectedFile));

        // Single-pixel-thin outline only — no fill. The live 3D previews sit
        // underneath and a solid background would mask them.
        if (applied) {
            drawFrameOutline(g, x, y, SLOT_W, SLOT_H, FRAME_BLUE);
        } else if (selected) {
            drawFrameOutline(g, x, y, SLOT_W, SLOT_H, FRAME_WHITE);
        }

        if (hit(mx, my, x, y, SLOT_W, SLOT_H)) {
            Component tooltip = isDefault
                    ? Component.translatable("gui.library.skins_default")
                    : Component.literal(fileName);
            // The hit test uses content-space mx/my, while the tooltip is placed at raw screen
            // coordinates.
            g.setTooltipForNextFrame(font, tooltip, rawMouseX, rawMouseY);
        }
    }

    /**
     * Vanilla's scale formula is {@code 240 / (h + 40)} against GUI-pixel
     * height. A fixed constant is used here instead so the model fits the
     * small preview cell.
     */
    private static final int ENTITY_SCALE = Math.round(13.469388f);

    /**
     * Render the cell contents — a 3D player rendering using either the
     * default skin or the listed skin file.
     */
    private static void renderHeadshot(GuiGraphicsExtractor g, String fileName,
                                       int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        Screen screen = mc.gui.screen();
        // Cell coordinates are relative to the container's left/top, so previews are drawn only
        // over a container screen.
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) return;
        if (player == null) return;

        boolean isDefault = isDefaultEntry(fileName);
        Identifier texture = null;
        if (!isDefault) {
            texture = PlayerSkinManager.textureFor(fileName);
            if (texture == null) return; // not loaded — skip silently
        }

        int absX = ((ContainerScreenLeftPosAccessor) containerScreen).cokLib$getLeftPos() + x;
        int absY = ((ContainerScreenLeftPosAccessor) containerScreen).cokLib$getTopPos() + y;

        // Temporarily swap the player's skin for this cell, then restore it.
        UUID id = player.getUUID();
        // The snapshot captures whatever override was active before (the saved skin or a live
        // preview) so it can be put back afterwards.
        PlayerSkinOverrides.Snapshot previous = PlayerSkinOverrides.snapshot(id);
        // The default entry installs a null texture. pendingModel is used so the previews follow
        // the model toggles before saving.
        PlayerSkinOverrides.install(id, texture, SkinsTabState.pendingModel());

        // The flag is true only for this single draw. The finally block clears it and restores the
        // override even if rendering throws.
        SkinsPreviewRenderState.set(true);
        try {
            // The cell centre is passed as the "mouse" position, so the model
            // faces straight ahead regardless of the real cursor.
            float centerX = absX + SLOT_W / 2f;
            float centerY = absY + SLOT_H / 2f;
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                        g, absX, absY,
                        absX + SLOT_W, absY + SLOT_H,
                        ENTITY_SCALE,
                        0.0625f,
                        centerX, centerY,
                        player);
        } finally {
            SkinsPreviewRenderState.set(false);
            PlayerSkinOverrides.restore(id, previous);
        }
    }

    /** Thin (1 px) outline around a cell — leaves the inside empty so the live preview shows through. */
    private static void drawFrameOutline(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        // The outline sits 1 px outside the cell. Top and bottom span the corners; left and right
        // cover only the inner height. With SLOT_GAP 3, outlines of neighbouring cells never
        // touch.
        g.fill(x - 1, y - 1, x + w + 1, y, color);         // top
        g.fill(x - 1, y + h, x + w + 1, y + h + 1, color); // bottom
        g.fill(x - 1, y, x, y + h, color);                 // left
        g.fill(x + w, y, x + w + 1, y + h, color);         // right
    }

    private static void drawButton(GuiGraphicsExtractor g, Font font, int x, int y, int w, int h, Component label, boolean hovered, boolean enabled) {
        int bg = !enabled ? 0xFF2A2A2A : (hovered ? 0xFF4A6A9A : 0xFF33333A);
        int fg = enabled ? 0xFFFFFFFF : 0xFF808080;
        g.fill(x, y, x + w, y + h, bg);
        // Vertically centres an 8 px label: h 20 gives an offset of 6.
        g.centeredText(font, label, x + w / 2, y + (h - 8) / 2, fg);
    }

    /**
     * Icon button with selection highlight. Pass {@code selected=true} for the
     * currently-active model toggle so the user sees the current state at a
     * glance.
     */
    private static void drawIconButton(GuiGraphicsExtractor g, int x, int y, Identifier tex, boolean selected, boolean hovered) {
        int bg = selected ? FRAME_BLUE : (hovered ? 0xFF4A6A9A : 0xFF33333A);
        g.fill(x, y, x + ICON_BTN, y + ICON_BTN, bg);
        // The whole 128×128 icon is drawn into a 16 px square, inset 2 px inside the 20 px button.
        g.blit(RenderPipelines.GUI_TEXTURED, tex,
                x + 2, y + 2, 0.0f, 0.0f, 16, 16, ICON_TEX_SIZE, ICON_TEX_SIZE, ICON_TEX_SIZE, ICON_TEX_SIZE);
    }

    public static boolean mouseClicked(int contentX, int contentW,
                                       int top, int bottom,
                                       double mx, double my,
                                       int scrollOffset,
                                       IntConsumer setScroll) {
        int maxScroll = maxScrollFor(contentW, top, bottom, scrollOffset);
        int unscrolledTop = top + scrollOffset;
        int trackTop = gridTop(unscrolledTop);
        int gridBottom = gridBottom(bottom);

        // The track is tested before the cells. A click jumps the scroll to that point and starts
        // a drag.
        if (maxScroll > 0 && hitScrollbarTrack(mx, my, contentX, contentW, trackTop, gridBottom)) {
            draggingScrollbar = true;
            setScroll.accept(scrollFromTrackY(my, trackTop, gridBottom, maxScroll));
            return true;
        }

        // Skin cells above the button row.
        int y = gridTop(top);
        List<String> display = displayList();
        int cols = cols(contentW);
        for (int i = 0; i < display.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int x = contentX + col * SLOT_STEP_X;
            int sy = y + row * SLOT_STEP_Y;
            if (sy > gridBottom) break;
            // A row may run on under the button row; clicks there belong to the buttons.
            if (my < gridBottom && hit(mx, my, x, sy, SLOT_W, SLOT_H)) {
                String entry = display.get(i);
                // The default entry is stored as null, the same value SkinsTabState uses for "no
                // replacement".
                SkinsTabState.select(isDefaultEntry(entry) ? null : entry);
                return true;
            }
        }

        // Bottom row: model toggles + save (always visible).
        int by = gridBottom + BTN_GAP;
        int narrowX = contentX;
        int wideX = narrowX + ICON_BTN + BTN_GAP;
        int saveX = wideX + ICON_BTN + BTN_GAP;
        int saveW = (contentX + contentW) - saveX;
        if (hit(mx, my, narrowX, by, ICON_BTN, ICON_BTN)) {
            SkinsTabState.setPendingModel(PlayerModelType.SLIM);
            return true;
        }
        if (hit(mx, my, wideX, by, ICON_BTN, ICON_BTN)) {
            SkinsTabState.setPendingModel(PlayerModelType.WIDE);
            return true;
        }
        // A click on the disabled Save falls through and returns false.
        if (hit(mx, my, saveX, by, saveW, BOTTOM_ROW_H) && SkinsTabState.isDirty()) {
            save();
            return true;
        }
        return false;
    }

    public static void mouseDragged(int contentX, int contentW,
                                    int top, int bottom,
                                    double my,
                                    int scrollOffset,
                                    IntConsumer setScroll) {
        if (!draggingScrollbar) return;
        int maxScroll = maxScrollFor(contentW, top, bottom, scrollOffset);
        // The content no longer needs to scroll (for example, the list shrank), so the drag is
        // ended.
        if (maxScroll <= 0) {
            draggingScrollbar = false;
            return;
        }
        int unscrolledTop = top + scrollOffset;
        int trackTop = gridTop(unscrolledTop);
        int gridBottom = gridBottom(bottom);
        setScroll.accept(scrollFromTrackY(my, trackTop, gridBottom, maxScroll));
    }

    public static void mouseReleased() {
        draggingScrollbar = false;
    }

    private static boolean hitScrollbarTrack(double mx, double my, int contentX, int contentW, int trackTop, int trackBottom) {
        int tx = scrollbarTrackX(contentX, contentW);
        // Adds 2 px of horizontal slack on each side, making the 4 px track an 8 px target.
        return mx >= tx - 2 && mx < tx + SCROLLBAR_W + 2
                && my >= trackTop && my < trackBottom;
    }

    private static int scrollFromTrackY(double my, int trackTop, int trackBottom, int maxScroll) {
        int trackH = Math.max(1, trackBottom - trackTop);
        double ratio = (my - trackTop) / trackH;
        ratio = Math.max(0d, Math.min(1d, ratio));
        // The ratio is clamped, so dragging past either end pins to 0 or maxScroll. Example: 20 px
        // into an 80 px track with maxScroll 40 gives 10.
        return (int) Math.round(ratio * maxScroll);
    }

    // ────────────── live model-toggle preview ──────────────

    /**
     * Reapply the current local preview (selected skin file + pending model)
     * to the player override table without persisting anything to the server
     * or disk.
     */
    public static void previewPendingModelLive() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        UUID id = mc.player.getUUID();
        // Use the LOCAL preview selection if the user has picked one, otherwise
        // keep the currently-applied file. The pending model always applies.
        String file = SkinsTabState.selectedFile();
        // An empty name is treated like null. With no local pick yet, the applied file is previewed;
        // a picked default cell (null) previews the default skin.
        if ((file == null || file.isEmpty()) && !SkinsTabState.hasPicked()) file = SkinsTabState.appliedFile();
        PlayerModelType model = SkinsTabState.pendingModel();
        // A file whose texture is not loaded installs null, the same as the default entry.
        Identifier texture = (file == null || file.isEmpty())
                ? null
                : PlayerSkinManager.textureFor(file);
        PlayerSkinOverrides.install(id, texture, model);
    }

    // ────────────── save ──────────────

    private static void save() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        UUID id = mc.player.getUUID();
        String file = SkinsTabState.selectedFile(); // null = no replacement
        PlayerModelType model = SkinsTabState.pendingModel();

        // Raw bytes are shipped over the wire to the server. Nothing is saved
        // if the selected texture isn't loaded yet.
        byte[] rawBytes;
        Identifier texture;
        if (file == null || file.isEmpty()) {
            texture = null;
            // An empty byte array is sent for the default skin, together with the chosen model.
            rawBytes = new byte[0];
        } else {
            texture = PlayerSkinManager.textureFor(file);
            // Returns before any state is touched, so nothing is partially applied.
            if (texture == null) return;
            rawBytes = PlayerSkinManager.rawBytesFor(file);
        }

        // Order: local override, in-memory state, disk, then server. markApplied makes isDirty
        // false, which disables Save.
        PlayerSkinOverrides.install(id, texture, model);
        SkinsTabState.markApplied(file, model);
        PlayerSkinPersistence.save(file, model);
        ClientNet.send(new SkinUpdatePayload(rawBytes, model));
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
