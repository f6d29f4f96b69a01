/*
 * Carries one player's skin from server to client as a custom packet: the player UUID, the PNG
 * bytes behind a four-byte length, and one boolean for the model. The codec reads the fields in
 * the same order it writes them, so encode and decode must change together.
 */
package org.ixlafen.library.skins;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

/**
 * Server→client broadcast: another player's skin update.
 *
 * Fields:
 *   playerId      — the player whose skin changed
 *   pngBytes      — skin PNG bytes, empty for a model-only update
 *   model         — wide or slim
 */
public record SkinBroadcastPayload(
        UUID playerId,
        byte[] pngBytes,
        PlayerModelType model
) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SkinBroadcastPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    Identifier.fromNamespaceAndPath("cok_library", "skin_broadcast")
            );

    public static final StreamCodec<ByteBuf, SkinBroadcastPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public SkinBroadcastPayload decode(ByteBuf buf) {
                    UUID playerId = UUIDUtil.STREAM_CODEC.decode(buf);
                    int len = buf.readInt();
                    // The length comes from the wire, so a negative value, or one larger than what
                    // remains, is rejected before the array is allocated. For example, a length of
                    // 5000 with 3000 readable bytes throws.
                    if (len < 0 || len > buf.readableBytes()) {
                        throw new IndexOutOfBoundsException(
                                "Skin length " + len + " exceeds readable bytes " + buf.readableBytes());
                    }
                    byte[] bytes = new byte[len];
                    buf.readBytes(bytes);
                    boolean wide = ByteBufCodecs.BOOL.decode(buf);
                    return new SkinBroadcastPayload(playerId, bytes,
                            wide ? PlayerModelType.WIDE : PlayerModelType.SLIM);
                }

                @Override
                public void encode(ByteBuf buf, SkinBroadcastPayload value) {
                    UUIDUtil.STREAM_CODEC.encode(buf, value.playerId());
                    buf.writeInt(value.pngBytes().length);
                    buf.writeBytes(value.pngBytes());
                    // Only WIDE writes true, and any other model goes out as false, so decode
                    // turns false back into SLIM.
                    ByteBufCodecs.BOOL.encode(buf, value.model() == PlayerModelType.WIDE);
                }
            };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
