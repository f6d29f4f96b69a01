package org.ixlafen.library.social;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.ixlafen.library.network.PlayerEntry;

/**
 * The friend table of one running server. Friendship is stored both ways, each side keeping the
 * other's name, so a friend list can name a friend who is offline.
 */
public final class FriendlyManager {
    // Keyed by server so a world opened later in the same game does not inherit another's friends.
    private static final Map<MinecraftServer, FriendlyManager> BY_SERVER = new WeakHashMap<>();

    private final Map<UUID, Map<UUID, String>> friends = new HashMap<>();

    private FriendlyManager() {}

    public static FriendlyManager get(ServerLevel level) {
        return BY_SERVER.computeIfAbsent(level.getServer(), server -> new FriendlyManager());
    }

    public boolean areFriendly(UUID a, UUID b) {
        return friends.getOrDefault(a, Map.of()).containsKey(b);
    }

    void addFriends(UUID a, String aName, UUID b, String bName) {
        friends.computeIfAbsent(a, id -> new HashMap<>()).put(b, bName);
        friends.computeIfAbsent(b, id -> new HashMap<>()).put(a, aName);
    }

    void removeFriends(UUID a, UUID b) {
        friends.computeIfAbsent(a, id -> new HashMap<>()).remove(b);
        friends.computeIfAbsent(b, id -> new HashMap<>()).remove(a);
    }

    public List<PlayerEntry> friendsOf(UUID player) {
        List<PlayerEntry> list = new ArrayList<>();
        friends.getOrDefault(player, Map.of()).forEach((id, name) -> list.add(new PlayerEntry(id, name)));
        return list;
    }
}
