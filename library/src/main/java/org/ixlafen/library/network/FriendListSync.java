package org.ixlafen.library.network;

import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.library.social.FriendlyManager;

public final class FriendListSync {

    private FriendListSync() {}

    /** Sends the player every friend it has, offline ones included, under their stored names. */
    public static void sendTo(ServerPlayer player) {
        ServerNet.send(player, new FriendListPayload(
                FriendlyManager.get(player.level()).friendsOf(player.getUUID())));
    }
}
