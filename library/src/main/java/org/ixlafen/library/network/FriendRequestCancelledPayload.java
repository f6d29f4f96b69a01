package org.ixlafen.library.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent server → client: the request shown to this player was withdrawn because its sender left. */
public record FriendRequestCancelledPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<FriendRequestCancelledPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "friend_request_cancelled")
            );

    // Nothing to carry: the type alone is the message.
    public static final StreamCodec<ByteBuf, FriendRequestCancelledPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public FriendRequestCancelledPayload decode(ByteBuf buf) {
                    return new FriendRequestCancelledPayload();
                }

                @Override
                public void encode(ByteBuf buf, FriendRequestCancelledPayload value) {
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
