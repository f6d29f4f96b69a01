/*
 * Asks the server to send a friend request to one other player, named by UUID alone. Like the
 * removal payload it carries only a target id, but its own TYPE identifier lets the receiving side
 * handle it differently.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent client → server: ask the online player {@code target} to become friends. */
public record SendFriendRequestPayload(UUID target) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SendFriendRequestPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "send_friend_request")
            );

    public static final StreamCodec<ByteBuf, SendFriendRequestPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public SendFriendRequestPayload decode(ByteBuf buf) {
                    // Reads the one UUID that encode wrote; nothing follows it.
                    return new SendFriendRequestPayload(UUIDUtil.STREAM_CODEC.decode(buf));
                }

                @Override
                public void encode(ByteBuf buf, SendFriendRequestPayload value) {
                    // No name is sent; the target's UUID alone picks the player.
                    UUIDUtil.STREAM_CODEC.encode(buf, value.target());
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
