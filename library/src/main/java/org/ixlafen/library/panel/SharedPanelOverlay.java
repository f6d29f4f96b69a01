package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

import org.ixlafen.library.infoscreen.InfoScreenPanel;
import org.ixlafen.library.infoscreen.InfoScreenState;
import org.ixlafen.library.infoscreen.NavHistory;
import org.ixlafen.library.mixin.ContainerScreenLeftPosAccessor;
import org.ixlafen.library.mixin.RecipeBookComponentAccessor;
import org.ixlafen.library.panel.SharedPanelState.Tab;
import org.ixlafen.library.skins.SkinsTabOverlay;
import org.ixlafen.library.ui.TitleStyle;
import org.ixlafen.library.util.ModPlatform;
import org.ixlafen.library.util.TooltipWrap;
import org.lwjgl.glfw.GLFW;

/**
 * Foreground overlay on the player inventory screen: draws the info toggle
 * button and the tabbed panel left of the inventory, renders the selected
 * tab's content and routes input to it. Inactive while cok_artifacts is
 * loaded.
 */
public final class SharedPanelOverlay {

    private static final AtomicBoolean REGISTERED = new AtomicBoolean(false);


    private static final String TEX_DIR = "textures/gui/info_panel/";
    private static Identifier tex(String name) {
        return Identifier.fromNamespaceAndPath("cok_library", TEX_DIR + name + ".png");
    }

    /** Panel background texture. */
    private static final Identifier STATS_PANEL_TEX = tex("stats_screen");
    private static final Identifier STATS_BUTTON_TEX    = Identifier.fromNamespaceAndPath("cok_library", "textures/gui/info_button_sprite_sheet.png");
    private static final Identifier TAB_TEX             = tex("tab");
    private static final Identifier TAB_SELECTED_TEX    = tex("tab_selected");
    /** Toggle button dimensions. */
    private static final int BTN_W = 20, BTN_H = 18;
    private static final int STATS_BTN_X_OFFSET = 22;

    /** Whether cok_artifacts is loaded, in which case this overlay stays
     *  inactive. Checked once and cached. */
    private static Boolean artifactsLoadedCache = null;
    public static boolean artifactsLoaded() {
        if (artifactsLoadedCache == null) artifactsLoadedCache = ModPlatform.INSTANCE.isModLoaded("cok_artifacts");
        return artifactsLoadedCache;
    }

    private static int btnXOffset() {
        return 126;
    }

    /** Panel content size. */
    private static final int PANEL_CONTENT_W            = 147;
    private static final int PANEL_CONTENT_H            = 166;
    /** Gap between the panel and the inventory. */
    private static final int PANEL_GAP                  = 4;
    /** Inset from the panel background's edge to the content area. */
    private static final int PANEL_PAD                  = 8;
    /** Extra shift of the content area beyond the inset, in each axis. */
    private static final int PANEL_CONTENT_X_NUDGE      = 2;
    private static final int PANEL_CONTENT_Y_NUDGE      = 2;
    /** Panel background size and offsets. */
    private static final int PANEL_TEX_SIZE     = 256;
    private static final int PANEL_OX_NUDGE     = -13;
    private static final int PANEL_OY           = -1;
    /** Minimum gap between the panel's left edge and the screen's left edge
     *  when horizontal space runs short. */
    private static final int SCREEN_EDGE_MARGIN = 4;
    /** Tab size on screen. */
    private static final int TAB_W              = 35;
    private static final int TAB_H              = 27;
    /** Gap between the panel's top edge and the first tab's top edge. */
    private static final int TAB_Y_OFFSET       = 4;
    private static final int TAB_X_OFFSET       = 4;
    /** Unselected tabs and their icons are drawn shifted right by this much. */
    private static final int TAB_UNSELECTED_TEX_X_NUDGE = 2;
    /** Source size of the tab icon textures. */
    private static final int TAB_ICON_SRC_SIZE    = 128;
    /** Drawn icon size and its offset inside the tab. */
    private static final int TAB_ICON_SIZE                = 20;
    private static final int TAB_ICON_OX                  = 7;
    private static final int TAB_ICON_OY                  = 3;
    /** Geometry of the All Items tab's search bar, its cancel (X) button and
     *  the detail view's back label. */
    private static final int SEARCH_BAR_H        = 14;
    private static final int SEARCH_GAP          = 4;
    private static final int CANCEL_BTN_SIZE     = 10;
    private static final int CANCEL_BTN_Y_OFFSET = CANCEL_BTN_SIZE / 5;  // nudge the X button down so it's centered on the search bar
    private static final int BACK_BTN_W          = 40;   // hit area of the All Items detail back label
    private static final int BACK_BTN_H          = 12;

    private SharedPanelOverlay() {}

    /** Idempotent. */
    public static void registerOnce() {
        // compareAndSet lets exactly one caller register the hooks, even when called repeatedly or
        // from several threads.
        if (REGISTERED.compareAndSet(false, true)) {
            SharedPanelPlatform.INSTANCE.registerScreenHooks();
            // Reset the panel's scroll whenever the info screen requests a scroll reset.
            InfoScreenState.addScrollResetHook(SharedPanelState::resetScroll);
        }
    }

    /* Toggle button position. */
    private static int buttonX(InventoryScreen screen)   { return ((ContainerScreenLeftPosAccessor) screen).cokLib$getLeftPos() + btnXOffset(); }
    private static int buttonY(InventoryScreen screen)   { return screen.height / 2 - 22; }
    /** Panel background's origin relative to leftPos: left of the inventory,
     *  but clamped so its left edge stays at least {@link #SCREEN_EDGE_MARGIN}
     *  from the screen's left edge. */
    private static int panelRelX(InventoryScreen screen) {
        // Worked numbers: natural is -147 - 4 - 13 = -164. With leftPos 229, minOx is -225, so
        // natural wins and the panel starts at x 65. With leftPos 100, minOx is -96, so the panel
        // is pushed right to start at x 4.
        int natural = -PANEL_CONTENT_W - PANEL_GAP + PANEL_OX_NUDGE;
        int minOx = SCREEN_EDGE_MARGIN - ((ContainerScreenLeftPosAccessor) screen).cokLib$getLeftPos();
        return Math.max(natural, minOx);
    }
    /** Panel background origin in absolute screen coordinates. */
    private static int panelAbsX(InventoryScreen screen) { return ((ContainerScreenLeftPosAccessor) screen).cokLib$getLeftPos() + panelRelX(screen); }
    private static int panelAbsY(InventoryScreen screen) { return ((ContainerScreenLeftPosAccessor) screen).cokLib$getTopPos() + PANEL_OY; }

    private static RecipeBookComponent<?> recipeBookOf(InventoryScreen screen) {
        return ((RecipeBookComponentAccessor) screen).cokLib$recipeBookComponent();
    }

    /** If the recipe-book panel is currently open, toggle it closed.
     *  Called when our stats panel opens, so only one of the two ever takes the screen at once. */
    private static void closeRecipeBookIfOpen(InventoryScreen screen) {
        RecipeBookComponent<?> rb = recipeBookOf(screen);
        if (rb.isVisible()) rb.toggleVisibility();
    }

    /** Each frame, recompute leftPos: when the recipe book or the stats panel is open, slide the
     *  inventory right; otherwise re-center. An open recipe book closes the stats panel. */
    private static void applyLeftPosOverride(InventoryScreen screen) {
        RecipeBookComponent<?> recipeBook = recipeBookOf(screen);
        boolean recipeBookOpen = recipeBook.isVisible();
        // The recipe book wins. If both are open in the same frame, the stats panel is closed
        // here. Opening the stats panel closes the recipe book first (see mouseClicked), so at
        // most one of them stays open.
        if (recipeBookOpen && SharedPanelState.isOpen()) {
            SharedPanelState.setOpen(false);
        }
        boolean shift = recipeBookOpen || SharedPanelState.isOpen();

        int imageW = ((ContainerScreenLeftPosAccessor) screen).cokLib$getImageWidth();
        // Worked numbers for width 480 and imageW 176: shifted gives 177 + (480 - 176 - 200) / 2 =
        // 229, and centered gives (480 - 176) / 2 = 152. This runs every frame, so closing both
        // panels re-centers the inventory on the next frame.
        int targetLeftPos = shift
                ? 177 + (screen.width - imageW - 200) / 2
                : (screen.width - imageW) / 2;
        ((ContainerScreenLeftPosAccessor) screen).cokLib$setLeftPos(targetLeftPos);

        // Move the recipe-book toggle button along with the inventory.
        int btnX = targetLeftPos + 104;
        // Only the first ImageButton among the screen's children is moved. Any later ImageButton
        // keeps its position.
        for (var child : screen.children()) {
            if (child instanceof ImageButton btn) {
                btn.setX(btnX);
                break;
            }
        }
    }

    /** Draws the toggle button and, if open, the panel. */
    public static void renderForeground(GuiGraphicsExtractor g, InventoryScreen screen, int mouseX, int mouseY) {
        if (artifactsLoaded()) return;
        Minecraft mc = Minecraft.getInstance();
        // Without a player, nothing is drawn and leftPos is not overridden.
        if (mc.player == null) return;
        // leftPos is recomputed before anything is drawn, so the button and panel positions below
        // use this frame's value.
        applyLeftPosOverride(screen);
        renderToggleButton(g, screen, mouseX, mouseY);
        if (SharedPanelState.isOpen()) renderPanel(g, mc, screen, mouseX, mouseY);
    }

    /* Toggle button. */
    private static void renderToggleButton(GuiGraphicsExtractor g, InventoryScreen screen, int mx, int my) {
        int bx = buttonX(screen), by = buttonY(screen);
        boolean hover = mx >= bx && mx < bx + BTN_W && my >= by && my < by + BTN_H;
        boolean open  = SharedPanelState.isOpen();
        // Sprite frames (top→bottom in sprite sheet): normal=0, hover=1, pressed=2, pressed-hover=3.
        int frame = open ? (hover ? 3 : 2) : (hover ? 1 : 0);
        int frameH = 36;
        int sheetH = 144;
        // A 40x36 source region is drawn into the 20x18 button, which halves it on both axes.
        g.blit(RenderPipelines.GUI_TEXTURED, STATS_BUTTON_TEX, bx, by, 0f, frame * frameH, BTN_W, BTN_H, BTN_W * 2, frameH, BTN_W * 2, sheetH);
        if (hover) {
            g.setTooltipForNextFrame(
                    Minecraft.getInstance().font,
                    Component.translatable("gui.library.info_screen"),
                    mx, my);
        }
    }

    /* Panel: background + vertical tab bar + content. */
    private static void renderPanel(GuiGraphicsExtractor g, Minecraft mc, InventoryScreen screen, int mx, int my) {
        int ox = panelAbsX(screen), oy = panelAbsY(screen);

        g.blit(RenderPipelines.GUI_TEXTURED, STATS_PANEL_TEX, ox, oy, 0f, 0f, PANEL_TEX_SIZE, PANEL_TEX_SIZE, PANEL_TEX_SIZE, PANEL_TEX_SIZE);

        renderTabs(g, mc.font, ox, oy, mx, my);
        // Worked numbers: contentX is ox + 10, contentW is 147 - 16 - 2 = 129, contentTop is oy +
        // 10 and contentBottom is oy + 156. That gives a visible content area 146 pixels tall.
        int contentX = ox + PANEL_PAD + PANEL_CONTENT_X_NUDGE;
        int contentW = PANEL_CONTENT_W - 2 * PANEL_PAD - PANEL_CONTENT_X_NUDGE;
        int contentTop = oy + PANEL_PAD + PANEL_CONTENT_Y_NUDGE;
        int contentBottom = oy + PANEL_CONTENT_H - PANEL_PAD - PANEL_CONTENT_Y_NUDGE;
        g.enableScissor(contentX, contentTop, contentX + contentW, contentBottom);
        if (SharedPanelState.getSelectedTab() == Tab.SKINS) {
            // Pass 1, the live previews, under pass 2's frames; renderHeadshot adds leftPos/topPos back.
            ContainerScreenLeftPosAccessor pos = (ContainerScreenLeftPosAccessor) screen;
            SkinsTabOverlay.renderEntityPreviews(g, contentX - pos.cokLib$getLeftPos(), contentW,
                    contentTop - SharedPanelState.getScrollOffset() - pos.cokLib$getTopPos(), contentBottom - pos.cokLib$getTopPos());
        }
        maxScroll = renderTabContent(g, mc, mc.font, contentX, contentW, contentTop, contentBottom, mx, my) - (contentBottom - contentTop);
        g.disableScissor();
    }

    /** Per-tab screen-space top-left, shared by rendering and hit-testing. */
    private static int[] tabOrigin(int ox, int oy, Tab tab) {
        // Tabs are stacked by enum ordinal, so the order of Tab constants is the on-screen order.
        // Each tab starts 31 pixels left of the panel origin (35 - 4).
        return new int[] {
                ox - TAB_W + TAB_X_OFFSET,
                oy + TAB_Y_OFFSET + tab.ordinal() * TAB_H
        };
    }

    /** A tab's icon texture basename (sans .png); null = custom-drawn icon (Friends, Skins). */
    private static String iconTextureName(Tab tab) {
        // The switch has no default, so it must name every Tab constant. A null result selects the
        // custom-drawn icon branch in renderTabs.
        return switch (tab) {
            case STATS_SUMMARY -> "stats_summary_128";
            case EQUIPPED_ITEMS -> "equipped_items_128";
            case ALL_ITEMS -> "all_items_128";
            case INFO -> "wiki_128";
            case FRIENDS, SKINS -> null;
        };
    }

    /** Draws the vertical tab bar left of the panel, with tooltips on hover. */
    private static void renderTabs(GuiGraphicsExtractor g, Font font, int ox, int oy, int mx, int my) {
        for (Tab tab : Tab.values()) {
            int[] origin = tabOrigin(ox, oy, tab);
            int tx = origin[0], ty = origin[1];
            boolean selected = SharedPanelState.getSelectedTab() == tab;
            int shift = selected ? 0 : TAB_UNSELECTED_TEX_X_NUDGE;
            g.blit(RenderPipelines.GUI_TEXTURED, selected ? TAB_SELECTED_TEX : TAB_TEX,
                    tx + shift, ty, 0f, 0f, TAB_W, TAB_H, TAB_W, TAB_H);

            // Textured icon, or a custom-drawn one for Friends and Skins.
            String iconName = iconTextureName(tab);
            if (iconName != null) {
                Identifier iconTex = tex(iconName);
                g.blit(RenderPipelines.GUI_TEXTURED, iconTex,
                        tx + TAB_ICON_OX + shift, ty + TAB_ICON_OY, 0f, 0f,
                        TAB_ICON_SIZE, TAB_ICON_SIZE,
                        TAB_ICON_SRC_SIZE, TAB_ICON_SRC_SIZE,
                        TAB_ICON_SRC_SIZE, TAB_ICON_SRC_SIZE);
            } else {
                // Every tab with a null icon name other than FRIENDS is drawn by the skins
                // overlay.
                if (tab == Tab.FRIENDS) {
                    FriendsTabOverlay.renderTabIcon(g, tx + TAB_ICON_OX + shift, ty + TAB_ICON_OY, TAB_ICON_SIZE);
                } else {
                    SkinsTabOverlay.renderTabIcon(g, tx + TAB_ICON_OX + shift, ty + TAB_ICON_OY, TAB_ICON_SIZE);
                }
            }
            // The hover area is the unshifted tab rectangle, the same one mouseClicked tests, even
            // though unselected tabs are drawn 2 pixels to the right.
            if (mx >= tx && mx < tx + TAB_W && my >= ty && my < ty + TAB_H) {
                g.setTooltipForNextFrame(font, tabTooltip(tab), mx, my);
            }
        }
    }

    private static Component tabTooltip(Tab tab) {
        return switch (tab) {
            case STATS_SUMMARY -> Component.translatable("gui.library.tab.stats_summary");
            case EQUIPPED_ITEMS -> Component.translatable("gui.library.tab.equipped_items");
            case ALL_ITEMS -> Component.translatable("gui.library.tab.all_items");
            case INFO -> Component.translatable("gui.library.tab.info");
            case FRIENDS -> Component.translatable("gui.library.tab.friends");
            case SKINS -> Component.translatable("gui.library.tab.skins");
        };
    }

    /** Render the selected tab's body and return its content height.
     *  Clipping is handled by the caller via {@code enableScissor}. */
    private static int renderTabContent(GuiGraphicsExtractor g, Minecraft mc, Font font, int contentX, int contentW, int top, int bottom, int mx, int my) {
        Player player = mc.player;
        int off = SharedPanelState.getScrollOffset();
        // Stats, equipped items, friends and skins are drawn from this scroll-shifted y. All Items
        // and Info get the unshifted top and apply the scroll offset themselves.
        int y = top - off;

        return switch (SharedPanelState.getSelectedTab()) {
            case STATS_SUMMARY -> renderStatsSummary(g, font, player, contentX, y, contentW);
            case EQUIPPED_ITEMS -> renderEquippedItems(g, font, player, contentX, y, contentW);
            case ALL_ITEMS -> renderAllItems(g, font, contentX, contentW, top, bottom, mx, my);
            case INFO -> InfoScreenPanel.render(g, font, contentX, contentW, top, bottom, mx, my, off, mx, my);
            case FRIENDS -> FriendsTabOverlay.render(g, font, contentX, contentW, y, bottom, mx, my);
            case SKINS -> SkinsTabOverlay.render(g, font, contentX, contentW, y, bottom, mx, my, mx, my, off);
        };
    }

    private static int renderStatsSummary(GuiGraphicsExtractor g, Font font, Player player, int contentX, int y, int contentW) {
        int startY = y;
        TitleStyle.renderCentered(g, font, contentX, contentW, y,
                Component.translatable("gui.library.stats_totals"));
        y += font.lineHeight + 2;
        List<StatLine> aggregated = UniversalBenefitCollector.collectAll(player);
        // When there are no stats, a grey placeholder line is drawn instead.
        if (aggregated.isEmpty()) {
            g.text(font, Component.translatable("gui.library.stats_none"), contentX, y, 0xFFAAAAAA);
            y += font.lineHeight;
        } else {
            for (StatLine line : aggregated) {
                FormattedText wrapped = Component.literal(line.label() + " " + line.formatValue());
                // Long stat lines wrap to the content width, and each wrapped line advances
                // lineHeight + 1.
                for (FormattedCharSequence visual : font.split(wrapped, contentW)) {
                    g.text(font, visual, contentX, y, 0xFFFFFFFF);
                    y += font.lineHeight + 1;
                }
            }
        }
        return y - startY;
    }

    private static int renderEquippedItems(GuiGraphicsExtractor g, Font font, Player player, int contentX, int y, int contentW) {
        int startY = y;
        TitleStyle.renderCentered(g, font, contentX, contentW, y,
                Component.translatable("gui.library.stats_breakdown"));
        y += font.lineHeight + 2;
        List<UniversalEquippedItems.Entry> entries = UniversalEquippedItems.collect(player);
        if (entries.isEmpty()) {
            g.text(font, Component.translatable("gui.library.equipped_none"), contentX, y, 0xFFAAAAAA);
            y += font.lineHeight;
        }
        for (UniversalEquippedItems.Entry entry : entries) {
            g.item(entry.stack(), contentX, y);

            // The name column starts 18 pixels right of the icon. Math.max keeps the wrap width
            // positive when the content is very narrow.
            int nameW = Math.max(1, contentW - 18);
            FormattedText name = entry.stack().getHoverName();
            int nameHeight = font.wordWrapHeight(name, nameW);
            // Each entry is at least 16 pixels tall. A one-line name of height 9 gives 16, and a
            // two-line name of height 18 gives 22.
            int entryHeight = Math.max(16, 4 + nameHeight);
            g.textWithWordWrap(font, name, contentX + 18, y + 4, nameW, 0xFFFFFFFF);
            if (entry.modifierText() != null) {
                // Modifier text goes below the icon-and-name block and uses the full content
                // width.
                g.textWithWordWrap(font, entry.modifierText(), contentX, y + entryHeight + 2, contentW, 0xFFAAAAAA);
                y += entryHeight + 2 + font.wordWrapHeight(entry.modifierText(), contentW) + 2;
            } else {
                y += entryHeight + 2;
            }
        }
        return y - startY;
    }

    /* ---- All Items tab (18-px item icons) -------------------- */

    private static int renderAllItems(GuiGraphicsExtractor g, Font font, int contentX, int contentW, int top, int bottom, int mx, int my) {
        if (UniversalAllItemsState.isDetailOpen()) {
            return renderAllItemsDetail(g, font, contentX, contentW, top, bottom);
        }
        // Grid view: search bar at top, 18px icon grid below.
        return renderAllItemsGrid(g, font, contentX, contentW, top, bottom, mx, my);
    }

    /** Returns the total scroll-able height of the grid view. */
    private static int renderAllItemsGrid(GuiGraphicsExtractor g, Font font, int contentX, int contentW, int top, int bottom, int mx, int my) {
        // Search bar
        int cancelX = contentX + contentW - CANCEL_BTN_SIZE;
        int cancelY = top + CANCEL_BTN_Y_OFFSET;
        // Worked numbers for a 129-pixel width: the field is 117 pixels wide and the cancel button
        // starts at contentX + 119.
        int fieldW = contentW - CANCEL_BTN_SIZE - 2;
        g.fill(contentX, top, contentX + fieldW, top + SEARCH_BAR_H, 0xFF1E1E1E);
        String query = UniversalAllItemsState.getSearchText();
        boolean placeholder = query.isEmpty();
        Component label = placeholder
                ? Component.translatable("gui.library.all_items_search").withStyle(ChatFormatting.DARK_GRAY)
                : Component.literal(query);
        g.text(font, label, contentX + 2, top + 3, 0xFFFFFFFF);
        // Blinking caret after the typed text when focused
        if (UniversalAllItemsState.isSearchFocused() && (System.currentTimeMillis() / 500) % 2 == 0) {
            // While the placeholder shows, the caret sits at the field's start, not after the
            // placeholder text.
            int caretX = contentX + 2 + (placeholder ? 0 : font.width(query));
            int caretY = top + (SEARCH_BAR_H - font.lineHeight) / 2;
            g.fill(caretX, caretY, caretX + 1, caretY + font.lineHeight, 0xFFFFFFFF);
        }

        // Cancel (X) button
        boolean cHover = mx >= cancelX && mx < cancelX + CANCEL_BTN_SIZE && my >= cancelY && my < cancelY + CANCEL_BTN_SIZE;
        g.fill(cancelX, cancelY, cancelX + CANCEL_BTN_SIZE, cancelY + CANCEL_BTN_SIZE, cHover ? 0xFF883333 : 0xFF552222);
        g.text(font, Component.literal("x"),
                cancelX + 2,
                cancelY + 1, 0xFFFFFFFF);

        // Icon grid
        int gridTop = top + SEARCH_BAR_H + 4;
        List<ItemStack> items = filteredAllItems();
        // Worked numbers: a content width of 129 gives 129 / 18 = 7 columns. Math.max keeps at
        // least one column if the width drops below 18.
        int cols = Math.max(1, contentW / GRID_ICON);
        // This is ceiling division, so 50 items in 7 columns take 8 rows, and an empty list takes
        // 0.
        int gridRows = (items.size() + cols - 1) / cols;
        int scrollOffset = SharedPanelState.getScrollOffset();
        int gridY = gridTop - scrollOffset;
        g.enableScissor(contentX, gridTop, contentX + contentW, bottom);
        for (int i = 0; i < items.size(); ++i) {
            int col = i % cols, row = i / cols;
            int ix = contentX + col * GRID_ICON;
            int iy = gridY + row * GRID_ICON;
            // Rows entirely above or below the grid are skipped. Partly visible rows are drawn and
            // cut by the scissor.
            if (iy + GRID_ICON < gridTop || iy > bottom) continue;
            ItemStack entry = items.get(i);
            boolean hover = mx >= ix && mx < ix + GRID_ICON && my >= iy && my < iy + GRID_ICON;
            if (hover) {
                g.fill(ix, iy, ix + GRID_ICON, iy + GRID_ICON, 0x40FFFFFF);
            }
            g.item(entry, ix + 1, iy + 1);
            if (hover) {
                g.setTooltipForNextFrame(font, entry.getHoverName(), mx, my);
            }
        }
        g.disableScissor();
        // The reported height is one icon row more than the grid itself: 8 rows give 18 + 144 =
        // 162.
        return GRID_ICON + gridRows * GRID_ICON;
    }

    /** Returns the total height of the detail view (used for clamping scroll). */
    private static int renderAllItemsDetail(GuiGraphicsExtractor g, Font font, int contentX, int contentW, int top, int bottom) {
        // Back button
        g.text(font, Component.translatable("gui.library.all_items_back").withStyle(ChatFormatting.GRAY),
                contentX, top, 0xFFFFFFFF);
        int yStart = top + BACK_BTN_H + 4;
        ItemStack entry = UniversalAllItemsState.getSelectedItem();
        g.enableScissor(contentX, yStart, contentX + contentW, bottom);
        int renderStartY = yStart - SharedPanelState.getScrollOffset();
        int contentHeight = renderGenericItemDetail(g, font, entry, contentX, renderStartY, contentW);
        g.disableScissor();
        // The returned height covers the back-label band (16 pixels) plus the scrolled detail
        // content.
        return yStart - top + contentHeight;
    }

    /** Item detail: icon and name, then generic facts and the item's tooltip
     *  lines after its name. Returns the height used. */
    private static int renderGenericItemDetail(GuiGraphicsExtractor g, Font font, ItemStack entry, int contentX, int y, int contentW) {
        g.item(entry, contentX, y);
        Component name = entry.getHoverName();
        int textX = contentX + 18;
        int nameW = Math.max(1, contentW - 18);
        int nameHeight = font.wordWrapHeight(name, nameW);
        g.textWithWordWrap(font, name, textX, y + 4, nameW, 0xFFFFFFFF);
        int lineY = y + Math.max(16, 4 + nameHeight) + 4;
        // lineY is absolute and consumed is relative to y. Both grow by the same amounts, so the
        // returned height matches what was drawn.
        int consumed = Math.max(16, 4 + nameHeight) + 4;
        List<Component> lines = new ArrayList<>(genericFacts(entry));
        Minecraft mc = Minecraft.getInstance();
        List<Component> tooltip = entry.getTooltipLines(Item.TooltipContext.of(mc.level), mc.player, TooltipFlag.Default.NORMAL);
        // Index 0 is skipped because the item name is already drawn beside the icon.
        for (int i = 1; i < tooltip.size(); i++) lines.add(tooltip.get(i));
        for (Component line : lines) {
            int h = font.wordWrapHeight(line, contentW);
            g.textWithWordWrap(font, line, contentX, lineY, contentW, 0xFFAAAAAA);
            lineY += h + 1;
            consumed += h + 1;
        }
        return consumed;
    }

    /** Generic facts: id, stack size, hardness / blast resistance,
     *  furnace fuel burn time, and the item's tags. */
    private static List<Component> genericFacts(ItemStack entry) {
        List<Component> lines = new ArrayList<>();
        Item item = entry.getItem();
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        TooltipWrap.append(lines::add, Component.literal("ID: " + id).withStyle(ChatFormatting.DARK_GRAY));
        TooltipWrap.append(lines::add, Component.literal("Max Stack Size: " + entry.getMaxStackSize()).withStyle(ChatFormatting.GRAY));
        if (item instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            TooltipWrap.append(lines::add, Component.literal("Hardness: " + trimTrailingZero(block.defaultDestroyTime())).withStyle(ChatFormatting.GRAY));
            TooltipWrap.append(lines::add, Component.literal("Blast Resistance: " + trimTrailingZero(block.getExplosionResistance())).withStyle(ChatFormatting.GRAY));
        }
        CookingFuel fuel = entry.get(DataComponents.COOKING_FUEL);
        if (fuel != null) {
            // Only a constant burn time can be shown as a number. Any other provider is listed as
            // plain "Furnace Fuel".
            if (fuel.burnTime() instanceof ResolvableInt.Constant constant) {
                int burn = constant.value();
                // Integer division truncates, so 300 ticks shows 15s and 150 ticks shows 7s.
                TooltipWrap.append(lines::add, Component.literal("Furnace Fuel: " + (burn / 20) + "s (" + burn + " ticks)").withStyle(ChatFormatting.GRAY));
            } else {
                TooltipWrap.append(lines::add, Component.literal("Furnace Fuel").withStyle(ChatFormatting.GRAY));
            }
        }
        List<String> tags = new ArrayList<>();
        BuiltInRegistries.ITEM.wrapAsHolder(item).tags().forEach(t -> tags.add("#" + t.location()));
        if (!tags.isEmpty()) {
            TooltipWrap.append(lines::add, Component.literal("Tags: " + String.join(", ", tags)).withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    private static String trimTrailingZero(float value) {
        // Whole values drop the fraction, so 50.0 prints "50" while 1.5 prints "1.5".
        return value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    private static final int GRID_ICON = 18;

    private static List<ItemStack> filteredAllItems() {
        // Locale.ROOT keeps the lower-casing independent of the user's locale. The query and the
        // names are folded the same way, so matching is case-insensitive.
        String q = UniversalAllItemsState.getSearchText().toLowerCase(Locale.ROOT);
        // An empty query shows the whole catalog in catalog order.
        if (q.isEmpty()) return UniversalItemCatalog.all();
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack e : UniversalItemCatalog.all()) {
            if (e.getHoverName().getString().toLowerCase(Locale.ROOT).contains(q)) {
                out.add(e);
            }
        }
        return out;
    }

    /* Click hit-testing for All Items grid icons */

    private static ItemStack getAllItemsGridItemAt(int contentX, int contentW, int contentTop, int contentBottom, double mx, double my) {
        List<ItemStack> items = filteredAllItems();
        int cols = Math.max(1, contentW / GRID_ICON);
        int gridTop = contentTop + SEARCH_BAR_H + 4;
        int scrollOffset = SharedPanelState.getScrollOffset();
        int gridY = gridTop - scrollOffset;
        for (int i = 0; i < items.size(); ++i) {
            int col = i % cols, row = i / cols;
            int ix = contentX + col * GRID_ICON;
            int iy = gridY + row * GRID_ICON;
            if (iy + GRID_ICON < gridTop || iy > contentBottom) continue;
            if (mx >= ix && mx < ix + GRID_ICON && my >= iy && my < iy + GRID_ICON) {
                return items.get(i);
            }
        }
        return null;
    }

    private static void handleAllItemsClick(int contentX, int contentW, int contentTop, int contentBottom, double mx, double my) {
        if (!UniversalAllItemsState.isDetailOpen()) {
            int cancelX = contentX + contentW - CANCEL_BTN_SIZE;
            int cancelY = contentTop + CANCEL_BTN_Y_OFFSET;
            int fieldW = contentW - CANCEL_BTN_SIZE - 2;
            // The field is tested before the cancel button. Its hit area stops 2 pixels short of
            // the cancel button, so the two never overlap.
            if (mx >= contentX && mx < contentX + fieldW && my >= contentTop && my < contentTop + SEARCH_BAR_H) {
                UniversalAllItemsState.setSearchFocused(true);
                return;
            }
            if (mx >= cancelX && mx < cancelX + CANCEL_BTN_SIZE && my >= cancelY && my < cancelY + CANCEL_BTN_SIZE) {
                UniversalAllItemsState.setSearchFocused(false);
                UniversalAllItemsState.clearSearch();
                return;
            }
            ItemStack gridEntry = getAllItemsGridItemAt(contentX, contentW, contentTop, contentBottom, mx, my);
            if (gridEntry != null) {
                // Opening an item's detail drops search focus, which releases text input on the
                // next client tick.
                UniversalAllItemsState.setSearchFocused(false);
                UniversalAllItemsState.openDetail(gridEntry);
            }
        } else {
            // In the detail view only the 40x12 back label reacts. Other clicks do nothing here
            // but are still consumed by the caller.
            if (mx >= contentX && mx < contentX + BACK_BTN_W && my >= contentTop && my < contentTop + BACK_BTN_H) {
                UniversalAllItemsState.closeDetail();
            }
        }
    }

    /* Input */

    /** Returns true if the overlay consumed the click. */
    public static boolean mouseClicked(InventoryScreen screen, double mx, double my, int button) {
        if (artifactsLoaded()) return false;
        /* Mouse side buttons navigate back and forward. */
        if (button == GLFW.GLFW_MOUSE_BUTTON_4) {
            navigateBack();
            return consume();
        }
        if (button == GLFW.GLFW_MOUSE_BUTTON_5) {
            navigateForward();
            return consume();
        }
        // From here on, only the left button is handled.
        if (button != 0) return false;

        int bx = buttonX(screen), by = buttonY(screen);
        if (mx >= bx && mx < bx + BTN_W && my >= by && my < by + BTN_H) {
            // The recipe book is closed only when opening the panel. Closing the panel leaves the
            // recipe book untouched.
            if (!SharedPanelState.isOpen()) closeRecipeBookIfOpen(screen);
            SharedPanelState.toggle();
            return consume();
        }

        if (!SharedPanelState.isOpen()) return false;

        int ox = panelAbsX(screen), oy = panelAbsY(screen);
        for (Tab tab : Tab.values()) {
            int[] tabPos = tabOrigin(ox, oy, tab);
            if (mx >= tabPos[0] && mx < tabPos[0] + TAB_W
                    && my >= tabPos[1] && my < tabPos[1] + TAB_H) {
                SharedPanelState.setSelectedTab(tab);
                if (tab == Tab.FRIENDS) FriendsTabOverlay.onSelected();
                if (tab == Tab.SKINS) SkinsTabOverlay.onSelected();
                return consume();
            }
        }

        /* Swallow panel body clicks so they don't click through. */
        int contentX = ox + PANEL_PAD + PANEL_CONTENT_X_NUDGE;
        int contentW = PANEL_CONTENT_W - 2 * PANEL_PAD - PANEL_CONTENT_X_NUDGE;
        int contentTop = oy + PANEL_PAD + PANEL_CONTENT_Y_NUDGE;
        int contentBottom = oy + PANEL_CONTENT_H - PANEL_PAD - PANEL_CONTENT_Y_NUDGE;
        if (mx >= contentX && mx < contentX + contentW && my >= contentTop && my < contentBottom) {
            // Info gets the click first. If it declines, the click still falls through to the
            // shared consume below.
            if (SharedPanelState.getSelectedTab() == Tab.INFO
                    && InfoScreenPanel.mouseClicked(contentX, contentW, contentTop, contentBottom, mx, my, SharedPanelState.getScrollOffset(), Minecraft.getInstance().font)) {
                return consume();
            }
            if (SharedPanelState.getSelectedTab() == Tab.ALL_ITEMS) {
                handleAllItemsClick(contentX, contentW, contentTop, contentBottom, mx, my);
            }
            if (SharedPanelState.getSelectedTab() == Tab.FRIENDS) {
                // Friends and Skins are hit-tested with the same scroll-shifted top they are
                // rendered from.
                int gridPanelTop = contentTop - SharedPanelState.getScrollOffset();
                FriendsTabOverlay.mouseClicked(contentX, contentW, gridPanelTop, contentBottom, mx, my);
            }
            if (SharedPanelState.getSelectedTab() == Tab.SKINS) {
                int gridPanelTop = contentTop - SharedPanelState.getScrollOffset();
                SkinsTabOverlay.mouseClicked(contentX, contentW, gridPanelTop, contentBottom, mx, my, SharedPanelState.getScrollOffset(), SharedPanelState::setScrollOffsetRaw);
            }
            // Any left click inside the content area is consumed, even when no tab handler reacts.
            // Clicks on the panel border outside this rectangle pass through to the inventory.
            return consume();
        }
        return false;
    }

    /** Tracks whether cok_library holds a live text-input request, so we only toggle it on transitions. */
    private static final Object TEXT_INPUT_OWNER = new Object();
    /**
     * Holds the last state passed to the text input manager, which is what onClientTick compares
     * against.
     */
    private static boolean textInputActive = false;

    private static boolean isAllItemsSearchActive() {
        return SharedPanelState.isOpen()
                && SharedPanelState.getSelectedTab() == Tab.ALL_ITEMS
                && !UniversalAllItemsState.isDetailOpen()
                && UniversalAllItemsState.isSearchFocused();
    }

    /** Called each client tick: requests text input while the All Items
     *  search is focused and releases it when that ends. */
    public static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        boolean want = !artifactsLoaded() && mc.gui.screen() instanceof InventoryScreen
                && isAllItemsSearchActive();
        // This is edge-triggered: the text input manager is called only when the wanted state
        // changes, not on every tick.
        if (want == textInputActive) return;
        textInputActive = want;
        if (want) {
            mc.textInputManager().onTextInputFocusChange(TEXT_INPUT_OWNER, true);
        } else if (mc.gui.screen() != null
                && mc.gui.screen().getFocused() instanceof EditBox box
                && box.isFocused()) {
            /* a focused EditBox on the screen keeps text input active */
            mc.onTextInputFocusChange(box, true);
        } else {
            mc.textInputManager().onTextInputFocusChange(TEXT_INPUT_OWNER, false);
        }
    }

    /** Types into the All Items search while it is focused. */
    public static boolean charTyped(InventoryScreen screen, int codepoint) {
        if (artifactsLoaded()) return false;
        if (isAllItemsSearchActive()) {
            UniversalAllItemsState.appendToSearch(codepoint);
            return true;
        }
        return false;
    }

    /** Alt chords navigate back / forward. While the All Items search is
     *  focused, backspace deletes and other keys are swallowed, except the
     *  one that passes through. */
    public static boolean keyPressed(InventoryScreen screen, int keyCode) {
        if (artifactsLoaded()) return false;
        if (Minecraft.getInstance().hasAltDown()) {
            // Alt navigation is checked before the search-focus test, so it works while typing in
            // the search.
            if (keyCode == GLFW.GLFW_KEY_LEFT) {
                navigateBack();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_RIGHT) {
                navigateForward();
                return true;
            }
        }
        if (!isAllItemsSearchActive()) return false;
        // Backspace deletes from the search. Escape returns false, so the screen still
        // receives it.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            UniversalAllItemsState.backspaceSearch();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            return false;
        }
        // Swallow everything else while typing so it doesn't trigger inventory hotkeys.
        return true;
    }

    /** Back navigation: closes an open All Items detail, else steps back in
     *  the info history, else closes the panel. */
    private static void navigateBack() {
        if (!SharedPanelState.isOpen()) return;
        if (SharedPanelState.getSelectedTab() == Tab.ALL_ITEMS
                && UniversalAllItemsState.isDetailOpen()) {
            UniversalAllItemsState.closeDetail();
        } else if (!(SharedPanelState.getSelectedTab() == Tab.INFO && NavHistory.goBack())) {
            SharedPanelState.setOpen(false);
        }
    }

    /** Forward through the info history; info tab only. */
    private static void navigateForward() {
        if (SharedPanelState.isOpen() && SharedPanelState.getSelectedTab() == Tab.INFO) {
            NavHistory.goForward();
        }
    }

    /** Routes a drag over the Skins tab's content to its scrollbar. Returns true to cancel. */
    public static boolean mouseDragged(InventoryScreen screen, double mx, double my, int button) {
        if (artifactsLoaded() || !SharedPanelState.isOpen() || SharedPanelState.getSelectedTab() != Tab.SKINS) return false;
        int ox = panelAbsX(screen), oy = panelAbsY(screen);
        int contentX = ox + PANEL_PAD + PANEL_CONTENT_X_NUDGE;
        int contentW = PANEL_CONTENT_W - 2 * PANEL_PAD - PANEL_CONTENT_X_NUDGE;
        int contentTop = oy + PANEL_PAD + PANEL_CONTENT_Y_NUDGE;
        int contentBottom = oy + PANEL_CONTENT_H - PANEL_PAD - PANEL_CONTENT_Y_NUDGE;
        int off = SharedPanelState.getScrollOffset();
        // The same scroll-shifted top that mouseClicked hands over when it starts the drag; routed
        // wherever the pointer is, since a drag past either end of the track pins the scroll.
        SkinsTabOverlay.mouseDragged(contentX, contentW, contentTop - off, contentBottom, my, off, SharedPanelState::setScrollOffsetRaw);
        return mx >= contentX && mx < contentX + contentW && my >= contentTop && my < contentBottom;
    }

    /** Swallows the release matching a click the overlay consumed. Returns true to cancel. */
    public static boolean mouseReleased(InventoryScreen screen) {
        if (artifactsLoaded()) return false;
        // Any release ends a scrollbar drag, wherever the pointer is.
        SkinsTabOverlay.mouseReleased();
        // The flag is one-shot: it swallows exactly one release after each consumed click.
        if (swallowNextRelease) { swallowNextRelease = false; return true; }
        return false;
    }
    private static boolean swallowNextRelease = false;
    /** The drawn tab's content height past the visible area, kept from the last frame: only drawing
     *  measures the content, and the wheel arrives between frames. */
    private static int maxScroll = 0;

    /** Mouse-wheel routing. Returns true to swallow the event. */
    public static boolean mouseScrolled(InventoryScreen screen, double mx, double my, double delta) {
        if (artifactsLoaded()) return false;
        if (!SharedPanelState.isOpen()) return false;
        int ox = panelAbsX(screen), oy = panelAbsY(screen);
        // The scroll area is the whole 256x256 background rectangle, not just the content area.
        if (mx < ox || mx >= ox + PANEL_TEX_SIZE) return false;
        if (my < oy || my >= oy + PANEL_TEX_SIZE) return false;
        // Negative delta = scroll down (content moves up = scroll INCREASES).
        int dy = (int) (-Math.signum(delta) * 12);
        SharedPanelState.scroll(dy, maxScroll);
        return true;
    }

    /** Marks the click consumed and swallows its matching release. */
    private static boolean consume() { swallowNextRelease = true; return true; }

}
