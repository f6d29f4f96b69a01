package org.ixlafen.library.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public final class OnlinePlayersSync {

    private OnlinePlayersSync() {}

    /** Sends the player everyone else online; itself is left out, as it cannot befriend itself. */
    public static void sendTo(ServerPlayer player) {
        List<PlayerEntry> players = new ArrayList<>();
        for (ServerPlayer other : player.level().getServer().getPlayerList().getPlayers()) {
            if (other != player) {
                players.add(new PlayerEntry(other.getUUID(), other.getName().getString()));
            }
        }
        ServerNet.send(player, new OnlinePlayersPayload(players));
    }
}
