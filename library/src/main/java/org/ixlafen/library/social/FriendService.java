package org.ixlafen.library.social;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.ixlafen.library.network.FriendListSync;
import org.ixlafen.library.network.FriendRequestCancelledPayload;
import org.ixlafen.library.network.IncomingFriendRequestPayload;
import org.ixlafen.library.network.ServerNet;

/** Server side of friend requests: pending requests live here, friendships in {@link FriendlyManager}. */
public final class FriendService {
    private record Request(UUID from, UUID to) {}

    // Pending requests with the sender's name, kept so an accepted request can name the sender
    // in the responder's list.
    private static final Map<Request, String> PENDING = new HashMap<>();

    private FriendService() {}

    public static void sendRequest(ServerPlayer from, UUID target) {
        ServerPlayer to = players(from).getPlayer(target);
        if (to == null || to == from || FriendlyManager.get(from.level()).areFriendly(from.getUUID(), target)) return;
        String name = from.getName().getString();
        // The target holds one waiting request, so a newer one from someone else replaces it.
        PENDING.keySet().removeIf(r -> r.to().equals(target) && !r.from().equals(from.getUUID()));
        // A repeat of a pending request is dropped so the target is not prompted twice.
        if (PENDING.putIfAbsent(new Request(from.getUUID(), target), name) != null) return;
        ServerNet.send(to, new IncomingFriendRequestPayload(from.getUUID(), name));
    }

    public static void respond(ServerPlayer responder, UUID fromId, boolean accepted) {
        // Only a request actually pending can be answered, so no client can force a friendship.
        String fromName = PENDING.remove(new Request(fromId, responder.getUUID()));
        if (fromName == null || !accepted) return;
        FriendlyManager.get(responder.level()).addFriends(
                fromId, fromName, responder.getUUID(), responder.getName().getString());
        FriendListSync.sendTo(responder);
        ServerPlayer from = players(responder).getPlayer(fromId);
        if (from != null) FriendListSync.sendTo(from);
    }

    public static void remove(ServerPlayer player, UUID target) {
        FriendlyManager.get(player.level()).removeFriends(player.getUUID(), target);
        FriendListSync.sendTo(player);
        ServerPlayer other = players(player).getPlayer(target);
        if (other != null) FriendListSync.sendTo(other);
    }

    /** Drops the leaving player's requests; a target still waiting on one is told it is withdrawn. */
    public static void cancelInvolving(ServerPlayer player) {
        UUID id = player.getUUID();
        for (Iterator<Request> it = PENDING.keySet().iterator(); it.hasNext(); ) {
            Request request = it.next();
            if (request.from().equals(id)) {
                it.remove();
                ServerPlayer to = players(player).getPlayer(request.to());
                if (to != null) ServerNet.send(to, new FriendRequestCancelledPayload());
            } else if (request.to().equals(id)) {
                it.remove();
            }
        }
    }

    private static PlayerList players(ServerPlayer player) {
        return player.level().getServer().getPlayerList();
    }
}
