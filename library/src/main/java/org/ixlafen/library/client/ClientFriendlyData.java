package org.ixlafen.library.client;

import java.util.List;
import java.util.UUID;

import org.ixlafen.library.network.PlayerEntry;

/**
 * The friend and online-player lists last received from the server; the Friends tab reads them.
 */
public final class ClientFriendlyData {
    private static List<PlayerEntry> friends = List.of();
    private static List<PlayerEntry> online = List.of();

    private ClientFriendlyData() {}

    public static void updateFriends(List<PlayerEntry> list) { friends = List.copyOf(list); }

    /** The server leaves the receiving player out of this list. */
    public static void updateOnline(List<PlayerEntry> list) { online = List.copyOf(list); }

    public static List<PlayerEntry> friends() { return friends; }

    public static List<PlayerEntry> online() { return online; }

    public static boolean isFriend(UUID id) {
        return friends.stream().anyMatch(f -> f.id().equals(id));
    }
}
