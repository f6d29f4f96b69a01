// Stand-in for Minecraft's integrated server, plus joining, leaving and acting as a player's client.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Offline-mode UUID. Other players also appear on the client's level; the local player does not,
     * whether it is already Minecraft.player or (no player yet) is joining now.
     */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(overworld, id, name);
        playerList.getPlayers().add(player);
        Minecraft client = Minecraft.getInstance();
        if (client.level != null && client.player != null && !client.player.getUUID().equals(id)) {
            new RemotePlayer(client.level, id, name);
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, this);
        return player;
    }

    public void leave(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ServerGamePacketListenerImpl(player), this);
        playerList.getPlayers().remove(player);
        Minecraft client = Minecraft.getInstance();
        if (client.level != null) {
            client.level.players().removeIf(p -> p instanceof RemotePlayer && p.getUUID().equals(player.getUUID()));
        }
    }

    /** Acts as that player's client sending the payload. */
    public void sendFrom(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.receiveFromClient(player, payload);
    }
}
