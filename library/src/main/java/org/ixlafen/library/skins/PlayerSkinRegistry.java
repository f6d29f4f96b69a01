package org.ixlafen.library.skins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.PlayerModelType;

import org.ixlafen.library.network.ServerNet;

/**
 * Server-side in-memory cache of which skin each player currently wears,
 * so a newly joining player can receive the skins of everyone already
 * registered.
 */
public final class PlayerSkinRegistry {
    private static final Map<UUID, SkinBroadcastPayload> ENTRIES = new ConcurrentHashMap<>();

    private PlayerSkinRegistry() {}

    /** Records the new skin for {@code sender} and rebroadcasts to every other player. */
    public static void update(ServerPlayer sender, byte[] pngBytes, PlayerModelType model) {
        UUID id = sender.getUUID();
        SkinBroadcastPayload entry = new SkinBroadcastPayload(id, pngBytes, model);
        ENTRIES.put(id, entry);

        MinecraftServer server = sender.level().getServer();
        for (ServerPlayer other : server.getPlayerList().getPlayers()) {
            if (!other.getUUID().equals(id)) {
                ServerNet.send(other, entry);
            }
        }
    }

    /** Sends every cached skin to a newly-joined player. */
    public static void sendAllTo(ServerPlayer joining) {
        UUID id = joining.getUUID();
        for (SkinBroadcastPayload entry : ENTRIES.values()) {
            if (!entry.playerId().equals(id)) {
                ServerNet.send(joining, entry);
            }
        }
    }

    /** Drops a player from the cache. */
    public static void remove(UUID playerId) {
        ENTRIES.remove(playerId);
    }
}
