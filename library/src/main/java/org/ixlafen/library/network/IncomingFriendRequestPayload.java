/*
 * Tells a client that another player has sent it a friend request, giving the sender's id and
 * display name. The codec writes the id and then the name, and decode reads them back in that same
 * order, so the two methods must change together.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sent server → client: {@code fromId} asks the receiver to become friends. The name comes along
 * so the prompt can show it without looking the sender up.
 */
public record IncomingFriendRequestPayload(UUID fromId, String fromName) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<IncomingFriendRequestPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "incoming_friend_request")
            );

    public static final StreamCodec<ByteBuf, IncomingFriendRequestPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public IncomingFriendRequestPayload decode(ByteBuf buf) {
                    // The id is read first because encode wrote it first. Reading the name first
                    // would take the UUID's bytes as a length.
                    UUID fromId = UUIDUtil.STREAM_CODEC.decode(buf);
                    return new IncomingFriendRequestPayload(fromId, PlayerEntry.readString(buf));
                }

                @Override
                public void encode(ByteBuf buf, IncomingFriendRequestPayload value) {
                    UUIDUtil.STREAM_CODEC.encode(buf, value.fromId());
                    // The name goes out as a 4-byte byte length followed by its UTF-8 bytes, so
                    // "Ann" takes 4 + 3 = 7 bytes after the id.
                    PlayerEntry.writeString(buf, value.fromName());
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
