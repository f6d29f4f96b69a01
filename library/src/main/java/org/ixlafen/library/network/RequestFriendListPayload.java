/*
 * Asks the server to send the friend list again. It has no fields, so its codec writes nothing and
 * decodes by building a new empty record; the identifier under TYPE is all that tells it apart.
 */
package org.ixlafen.library.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent client → server: ask for a fresh {@link FriendListPayload}. */
public record RequestFriendListPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestFriendListPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "request_friend_list")
            );

    // Nothing to carry: the type alone is the message.
    public static final StreamCodec<ByteBuf, RequestFriendListPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RequestFriendListPayload decode(ByteBuf buf) {
                    // Reads no bytes, matching encode. Any two instances are equal, as a record
                    // with no components is.
                    return new RequestFriendListPayload();
                }

                // The body stays empty on purpose, since decode reads nothing back.
                @Override
                public void encode(ByteBuf buf, RequestFriendListPayload value) {
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
