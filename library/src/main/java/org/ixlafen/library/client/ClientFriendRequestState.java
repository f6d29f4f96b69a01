package org.ixlafen.library.client;

import java.util.UUID;

/**
 * The one friend request waiting for an answer here (a newer one replaces it).
 */
public final class ClientFriendRequestState {
    private static UUID fromId;
    private static String fromName;
    /** Sender of a request the server withdrew, until {@link FriendRequestHandler} has told the player. */
    private static String withdrawnName;

    private ClientFriendRequestState() {}

    public static void setIncoming(UUID id, String name) {
        fromId = id;
        fromName = name;
    }

    /** The sender withdrew it; unlike {@link #clear()}, the player is told. */
    public static void cancel() {
        if (fromId != null) withdrawnName = fromName;
        clear();
    }

    /** Answered here, so there is nothing to tell. */
    public static void clear() {
        fromId = null;
        fromName = null;
    }

    /** Null while no request is waiting. */
    public static UUID fromId() { return fromId; }

    public static String fromName() { return fromName; }

    static String takeWithdrawn() {
        String name = withdrawnName;
        withdrawnName = null;
        return name;
    }
}
