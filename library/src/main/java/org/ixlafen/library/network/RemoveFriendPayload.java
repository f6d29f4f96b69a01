/*
 * Asks the server to end the friendship with one player, named by UUID alone. The codec carries
 * just that UUID, so the message has a fixed size and no name travels with it.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Sent client → server: end the friendship with {@code target}, both ways. */
public record RemoveFriendPayload(UUID target) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RemoveFriendPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "remove_friend")
            );

    public static final StreamCodec<ByteBuf, RemoveFriendPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RemoveFriendPayload decode(ByteBuf buf) {
                    // Unlike a name, a UUID has a fixed length, so there is no length to check
                    // before reading.
                    return new RemoveFriendPayload(UUIDUtil.STREAM_CODEC.decode(buf));
                }

                @Override
                public void encode(ByteBuf buf, RemoveFriendPayload value) {
                    // Only the target is written; if a field is ever added, encode and decode must
                    // take it in the same order.
                    UUIDUtil.STREAM_CODEC.encode(buf, value.target());
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
