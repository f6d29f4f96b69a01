/*
 * Hands each payload codec a length that the buffer cannot hold, huge or negative, and expects
 * IndexOutOfBoundsException. No buffer holds more than the bytes written here.
 */
package org.ixlafen.library.network;

import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.UUID;

import org.ixlafen.library.skins.SkinUpdatePayload;
import org.junit.jupiter.api.Test;

/** A length read off the wire that the buffer cannot hold is refused before anything is allocated for it. */
class PayloadCodecTest {

    static ByteBuf withUuid() {
        UUID id = UUID.randomUUID();
        // A UUID as two longs comes ahead of the bad length, so the decoder reaches the length
        // after reading the sender's id.
        return Unpooled.buffer().writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    @Test
    void lengthsBeyondTheBufferAreRejected() {
        assertThrows(IndexOutOfBoundsException.class,
                () -> FriendListPayload.STREAM_CODEC.decode(Unpooled.buffer().writeInt(Integer.MAX_VALUE)));
        assertThrows(IndexOutOfBoundsException.class,
                () -> IncomingFriendRequestPayload.STREAM_CODEC.decode(withUuid().writeInt(Integer.MAX_VALUE)));
        // A negative length must be refused as well.
        assertThrows(IndexOutOfBoundsException.class,
                () -> SkinUpdatePayload.STREAM_CODEC.decode(Unpooled.buffer().writeInt(-1)));
    }
}
