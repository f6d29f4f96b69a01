package org.ixlafen.library.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Tells the local player in chat about friend requests arriving and being withdrawn.
 */
public final class FriendRequestHandler {
    /** Sender of the request already told, so a request is told once however many ticks it waits. */
    private static UUID told;

    private FriendRequestHandler() {}

    public static void onClientTick() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Ticks also run with no world loaded; the news then waits for a player.
        if (player == null) return;
        String withdrawn = ClientFriendRequestState.takeWithdrawn();
        if (withdrawn != null) {
            player.sendSystemMessage(Component.translatable("gui.library.friends_chat_withdrawn", withdrawn));
        }
        UUID from = ClientFriendRequestState.fromId();
        if (from != null && !from.equals(told)) {
            player.sendSystemMessage(Component.translatable("gui.library.friends_chat_request", ClientFriendRequestState.fromName()));
        }
        told = from;
    }
}
