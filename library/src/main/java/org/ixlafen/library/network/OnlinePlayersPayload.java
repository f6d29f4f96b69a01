/*
 * Gives the client the other online players it can pick a friend-request target from. Its bytes
 * are laid out exactly like the friend list's, because both use the shared entry-list codec; only
 * the identifier under TYPE tells the two apart.
 */
package org.ixlafen.library.network;

import java.util.List;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent server → client: every online player other than the receiver, to pick a request target from. */
public record OnlinePlayersPayload(List<PlayerEntry> players) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OnlinePlayersPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "online_players")
            );

    public static final StreamCodec<ByteBuf, OnlinePlayersPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public OnlinePlayersPayload decode(ByteBuf buf) {
                    // Two entries arrive as a count of 2, then for each a UUID and a
                    // length-prefixed name, in list order.
                    return new OnlinePlayersPayload(PlayerEntry.LIST_CODEC.decode(buf));
                }

                @Override
                public void encode(ByteBuf buf, OnlinePlayersPayload value) {
                    // The list order is kept, so the client sees the players in the order the
                    // server listed them.
                    PlayerEntry.LIST_CODEC.encode(buf, value.players());
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
