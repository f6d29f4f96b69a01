// Stand-in for Minecraft's ServerPlayer: a player on the integrated server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final List<CustomPacketPayload> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Stand-in extra: payloads that reached this player's client, when that client is not the local one. */
    public List<CustomPacketPayload> received() {
        return received;
    }
}
