/*
 * Carries a player's answer to a pending friend request back to the server: whose request it
 * answers and whether it was accepted. The codec writes the sender's UUID and then one boolean,
 * and decode reads them in the same order.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent client → server: the answer to the pending request that {@code fromId} sent to this player. */
public record RespondFriendRequestPayload(UUID fromId, boolean accepted) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RespondFriendRequestPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "respond_friend_request")
            );

    public static final StreamCodec<ByteBuf, RespondFriendRequestPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RespondFriendRequestPayload decode(ByteBuf buf) {
                    UUID fromId = UUIDUtil.STREAM_CODEC.decode(buf);
                    // accepted is read after the id, matching encode; true means accept and false
                    // means decline.
                    return new RespondFriendRequestPayload(fromId, ByteBufCodecs.BOOL.decode(buf));
                }

                @Override
                public void encode(ByteBuf buf, RespondFriendRequestPayload value) {
                    UUIDUtil.STREAM_CODEC.encode(buf, value.fromId());
                    // The boolean takes a single byte, so the whole payload is the UUID plus one
                    // byte.
                    ByteBufCodecs.BOOL.encode(buf, value.accepted());
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
