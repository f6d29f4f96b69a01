/*
 * Carries a player's whole friend list from server to client as one list of id-and-name entries.
 * It uses the list codec it shares with the online-players payload. The identifier under TYPE
 * tells this payload apart from the others on the channel, and STREAM_CODEC turns the record into
 * bytes and back.
 */
package org.ixlafen.library.network;

import java.util.List;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent server → client: every friend of the receiving player, online or not. */
public record FriendListPayload(List<PlayerEntry> friends) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<FriendListPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "friend_list")
            );

    public static final StreamCodec<ByteBuf, FriendListPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public FriendListPayload decode(ByteBuf buf) {
                    // Reads a 4-byte count and then that many entries. A count larger than the
                    // bytes left throws before any list is built.
                    return new FriendListPayload(PlayerEntry.LIST_CODEC.decode(buf));
                }

                @Override
                public void encode(ByteBuf buf, FriendListPayload value) {
                    // An empty list encodes as a single zero count, which decodes back to an empty
                    // list.
                    PlayerEntry.LIST_CODEC.encode(buf, value.friends());
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
