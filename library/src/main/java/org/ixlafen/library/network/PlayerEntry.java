package org.ixlafen.library.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;

/**
 * One player as the friend and online lists carry it. The name travels with the UUID so the
 * client can show a friend who is offline and so has no entity to take a name from.
 */
public record PlayerEntry(UUID id, String name) {

    /** Shared by {@link FriendListPayload} and {@link OnlinePlayersPayload}, which differ only in meaning. */
    static final StreamCodec<ByteBuf, List<PlayerEntry>> LIST_CODEC =
            new StreamCodec<>() {
                @Override
                public List<PlayerEntry> decode(ByteBuf buf) {
                    int count = buf.readInt();
                    // Checked before allocating, so a bad count cannot ask for a huge list.
                    if (count < 0 || count > buf.readableBytes()) {
                        throw new IndexOutOfBoundsException(
                                "Entry count " + count + " exceeds readable bytes " + buf.readableBytes());
                    }
                    List<PlayerEntry> entries = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        entries.add(new PlayerEntry(UUIDUtil.STREAM_CODEC.decode(buf), readString(buf)));
                    }
                    return entries;
                }

                @Override
                public void encode(ByteBuf buf, List<PlayerEntry> value) {
                    buf.writeInt(value.size());
                    for (PlayerEntry entry : value) {
                        UUIDUtil.STREAM_CODEC.encode(buf, entry.id());
                        writeString(buf, entry.name());
                    }
                }
            };

    static String readString(ByteBuf buf) {
        int len = buf.readInt();
        if (len < 0 || len > buf.readableBytes()) {
            throw new IndexOutOfBoundsException(
                    "String length " + len + " exceeds readable bytes " + buf.readableBytes());
        }
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static void writeString(ByteBuf buf, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }
}
