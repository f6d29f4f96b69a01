/*
 * Asks the server to send the list of online players again. It has no fields, so its codec writes
 * nothing and decodes by building a new empty record; the identifier under TYPE is what tells it
 * apart.
 */
package org.ixlafen.library.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent client → server: ask for a fresh {@link OnlinePlayersPayload}. */
public record RequestOnlinePlayersPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestOnlinePlayersPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "request_online_players")
            );

    // Nothing to carry: the type alone is the message.
    public static final StreamCodec<ByteBuf, RequestOnlinePlayersPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RequestOnlinePlayersPayload decode(ByteBuf buf) {
                    // Reads no bytes, matching encode. Any two instances are equal, as a record
                    // with no components is.
                    return new RequestOnlinePlayersPayload();
                }

                // The body stays empty on purpose, since decode reads nothing back.
                @Override
                public void encode(ByteBuf buf, RequestOnlinePlayersPayload value) {
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
