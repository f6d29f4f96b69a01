/*
 * Carries the local player's skin choice from client to server as a custom packet: a four-byte
 * length, the PNG bytes, and one boolean for the model. Unlike the broadcast payload, it holds no
 * player id, because PlayerSkinRegistry.update takes the sender as a ServerPlayer. Encode and
 * decode keep the same field order.
 */
package org.ixlafen.library.skins;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

/**
 * Sent client → server: the local player changed their skin. The payload
 * carries the PNG bytes and chosen model. Empty bytes means no skin
 * texture, only the model.
 */
public record SkinUpdatePayload(byte[] pngBytes, PlayerModelType model) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SkinUpdatePayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "skin_update")
            );

    public static final StreamCodec<ByteBuf, SkinUpdatePayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public SkinUpdatePayload decode(ByteBuf buf) {
                    int len = buf.readInt();
                    // A length of 0 is valid and yields an empty array, which means a model-only
                    // update. A negative or overlong length throws before the array is allocated.
                    if (len < 0 || len > buf.readableBytes()) {
                        throw new IndexOutOfBoundsException(
                                "Skin length " + len + " exceeds readable bytes " + buf.readableBytes());
                    }
                    byte[] bytes = new byte[len];
                    buf.readBytes(bytes);
                    boolean wide = ByteBufCodecs.BOOL.decode(buf);
                    // False decodes as SLIM, matching encode, which writes true only for WIDE.
                    return new SkinUpdatePayload(bytes, wide ? PlayerModelType.WIDE : PlayerModelType.SLIM);
                }

                @Override
                public void encode(ByteBuf buf, SkinUpdatePayload value) {
                    buf.writeInt(value.pngBytes().length);
                    buf.writeBytes(value.pngBytes());
                    ByteBufCodecs.BOOL.encode(buf, value.model() == PlayerModelType.WIDE);
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
