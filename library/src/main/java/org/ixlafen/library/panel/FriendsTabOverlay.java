package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.ixlafen.library.client.ClientFriendRequestState;
import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.client.ClientNet;
import org.ixlafen.library.network.PlayerEntry;
import org.ixlafen.library.network.RemoveFriendPayload;
import org.ixlafen.library.network.RequestFriendListPayload;
import org.ixlafen.library.network.RequestOnlinePlayersPayload;
import org.ixlafen.library.network.RespondFriendRequestPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;
import org.ixlafen.library.ui.TitleStyle;

/**
 * Friends tab content rendered into the Library side-tab content panel.
 * Layout (top -> bottom):
 *   - title,
 *   - while a request is incoming: its sender, with Accept and Decline,
 *   - one row per player, friends first, then the other online players,
 *   - a bottom-anchored button: Send request, or Remove friend for a selected friend.
 */
public final class FriendsTabOverlay {
    private static final int HEADER_H = 11;
    private static final int ROW_H = 12;
    private static final int SMALL_BTN_H = 14;
    /** The sender line (10 px) above the Accept/Decline row, plus a gap. */
    private static final int REQUEST_H = 10 + SMALL_BTN_H + 3;
    private static final int BOTTOM_ROW_H = 20;
    private static final int BTN_GAP = 3;

    private FriendsTabOverlay() {}

    /** Ask for fresh lists, since the server only pushes the friend list when it changes. */
    public static void onSelected() {
        ClientNet.send(new RequestFriendListPayload());
        ClientNet.send(new RequestOnlinePlayersPayload());
    }

    public static void renderTabIcon(GuiGraphicsExtractor g, int x, int y, int size) {
        // Draw a 16×16 poppy and scale to the requested size.
        float scale = size / 16.0f;
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.item(new ItemStack(Items.POPPY), 0, 0);
        g.pose().popMatrix();
    }

    /** Friends first, then the online players who are not friends (the server leaves us out). */
    private static List<PlayerEntry> players() {
        List<PlayerEntry> all = new ArrayList<>(ClientFriendlyData.friends());
        for (PlayerEntry p : ClientFriendlyData.online()) {
            if (!ClientFriendlyData.isFriend(p.id())) all.add(p);
        }
        return all;
    }

    /** Rows end above the button row, which stays anchored to the unscrolled bottom. */
    private static int listBottom(int bottom) { return bottom - BOTTOM_ROW_H - BTN_GAP; }

    private static int halfW(int contentW) { return (contentW - BTN_GAP) / 2; }

    /** Returns the natural content height so the host can clamp scroll. */
    public static int render(GuiGraphicsExtractor g, Font font, int contentX, int contentW,
                             int top, int bottom, int mx, int my) {
        TitleStyle.renderCentered(g, font, contentX, contentW, top, Component.translatable("gui.library.friends_title"));
        int y = top + HEADER_H;
        if (ClientFriendRequestState.fromId() != null) {
            g.text(font, Component.translatable("gui.library.friends_request_from", ClientFriendRequestState.fromName()),
                    contentX, y, 0xFFFFFF55);
            int half = halfW(contentW);
            int by = y + 10;
            drawButton(g, font, contentX, by, half, SMALL_BTN_H, Component.translatable("gui.library.friends_accept"),
                    hit(mx, my, contentX, by, half, SMALL_BTN_H), true);
            drawButton(g, font, contentX + half + BTN_GAP, by, half, SMALL_BTN_H, Component.translatable("gui.library.friends_decline"),
                    hit(mx, my, contentX + half + BTN_GAP, by, half, SMALL_BTN_H), true);
            y += REQUEST_H;
        }

        List<PlayerEntry> players = players();
        int friendCount = ClientFriendlyData.friends().size();
        UUID selected = FriendsTabState.selected();
        for (int i = 0; i < players.size(); i++) {
            int ry = y + i * ROW_H;
            if (ry + ROW_H > listBottom(bottom)) break;
            PlayerEntry p = players.get(i);
            if (p.id().equals(selected)) g.fill(contentX, ry, contentX + contentW, ry + ROW_H, 0xFF3D7CFF);
            boolean friend = i < friendCount;
            Component name = friend
                    ? Component.translatable("gui.library.friends_entry_friend", p.name())
                    : Component.literal(p.name());
            g.text(font, name, contentX + 2, ry + 2, friend ? 0xFF55FF55 : 0xFFFFFFFF);
        }
        if (players.isEmpty()) {
            g.text(font, Component.translatable("gui.library.friends_none"), contentX + 2, y + 2, 0xFF808080);
        }

        int by = bottom - BOTTOM_ROW_H;
        Component label = Component.translatable(selected != null && ClientFriendlyData.isFriend(selected)
                ? "gui.library.friends_remove" : "gui.library.friends_send");
        drawButton(g, font, contentX, by, contentW, BOTTOM_ROW_H, label,
                hit(mx, my, contentX, by, contentW, BOTTOM_ROW_H), selected != null);
        return y - top + Math.max(1, players.size()) * ROW_H + BTN_GAP + BOTTOM_ROW_H;
    }

    public static void mouseClicked(int contentX, int contentW, int top, int bottom, double mx, double my) {
        UUID selected = FriendsTabState.selected();
        if (hit(mx, my, contentX, bottom - BOTTOM_ROW_H, contentW, BOTTOM_ROW_H)) {
            // With nothing selected the button is greyed out and does nothing.
            if (selected != null) {
                ClientNet.send(ClientFriendlyData.isFriend(selected)
                        ? new RemoveFriendPayload(selected) : new SendFriendRequestPayload(selected));
            }
            return;
        }
        int y = top + HEADER_H;
        UUID from = ClientFriendRequestState.fromId();
        if (from != null) {
            int half = halfW(contentW);
            boolean accept = hit(mx, my, contentX, y + 10, half, SMALL_BTN_H);
            if (accept || hit(mx, my, contentX + half + BTN_GAP, y + 10, half, SMALL_BTN_H)) {
                ClientNet.send(new RespondFriendRequestPayload(from, accept));
                // Answered here, so the handler has no withdrawal to tell.
                ClientFriendRequestState.clear();
                return;
            }
            y += REQUEST_H;
        }
        if (my < y) return;
        int i = (int) ((my - y) / ROW_H);
        List<PlayerEntry> players = players();
        // Only rows that render (wholly above the button row) take clicks.
        if (i < players.size() && y + (i + 1) * ROW_H <= listBottom(bottom)) {
            FriendsTabState.select(players.get(i).id());
        }
    }

    private static void drawButton(GuiGraphicsExtractor g, Font font, int x, int y, int w, int h, Component label, boolean hovered, boolean enabled) {
        int bg = !enabled ? 0xFF2A2A2A : (hovered ? 0xFF4A6A9A : 0xFF33333A);
        g.fill(x, y, x + w, y + h, bg);
        // Vertically centres an 8 px label.
        g.centeredText(font, label, x + w / 2, y + (h - 8) / 2, enabled ? 0xFFFFFFFF : 0xFF808080);
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
