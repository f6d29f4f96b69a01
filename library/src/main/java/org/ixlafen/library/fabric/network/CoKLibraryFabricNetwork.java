/*
 * Registers the codecs for the library's friend and skin payloads in both directions, and the
 * server-side receivers for the client-to-server payloads. Each receiver acts for
 * context.player(), the player on the sending connection, and passes along only the payload's
 * target, response or skin data to FriendService, the sync helpers or PlayerSkinRegistry.
 * Receivers for the server-to-client payloads are registered separately by the client initializer.
 */
package org.ixlafen.library.fabric.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.FriendListSync;
import org.ixlafen.library.network.FriendRequestCancelledPayload;
import org.ixlafen.library.network.IncomingFriendRequestPayload;
import org.ixlafen.library.network.OnlinePlayersPayload;
import org.ixlafen.library.network.OnlinePlayersSync;
import org.ixlafen.library.network.RemoveFriendPayload;
import org.ixlafen.library.network.RequestFriendListPayload;
import org.ixlafen.library.network.RequestOnlinePlayersPayload;
import org.ixlafen.library.network.RespondFriendRequestPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;
import org.ixlafen.library.skins.PlayerSkinRegistry;
import org.ixlafen.library.skins.SkinBroadcastPayload;
import org.ixlafen.library.skins.SkinUpdatePayload;
import org.ixlafen.library.social.FriendService;

public final class CoKLibraryFabricNetwork {

    private CoKLibraryFabricNetwork() {}

    /**
     * Runs from the main mod initializer, which Fabric calls on both the client and the dedicated
     * server, so both ends know every codec; the receivers are registered after all the type
     * registrations.
     */
    public static void register() {
        // C2S
        PayloadTypeRegistry.serverboundPlay().register(
                SendFriendRequestPayload.TYPE, SendFriendRequestPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                RespondFriendRequestPayload.TYPE, RespondFriendRequestPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                RemoveFriendPayload.TYPE, RemoveFriendPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                RequestFriendListPayload.TYPE, RequestFriendListPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                RequestOnlinePlayersPayload.TYPE, RequestOnlinePlayersPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.serverboundPlay().register(
                SkinUpdatePayload.TYPE, SkinUpdatePayload.STREAM_CODEC
        );

        // S2C
        PayloadTypeRegistry.clientboundPlay().register(
                FriendListPayload.TYPE, FriendListPayload.STREAM_CODEC
        );
        // Together with the friend-list type above, these five clientbound types cover what the
        // client receives: the friend and online lists, request and cancellation notices, and skin
        // broadcasts.
        PayloadTypeRegistry.clientboundPlay().register(
                OnlinePlayersPayload.TYPE, OnlinePlayersPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                IncomingFriendRequestPayload.TYPE, IncomingFriendRequestPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                FriendRequestCancelledPayload.TYPE, FriendRequestCancelledPayload.STREAM_CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                SkinBroadcastPayload.TYPE, SkinBroadcastPayload.STREAM_CODEC
        );

        // Server-side handlers
        ServerPlayNetworking.registerGlobalReceiver(
                SendFriendRequestPayload.TYPE,
                (payload, context) -> FriendService.sendRequest(context.player(), payload.target())
        );
        // Only the requester's id and the accept flag come from the payload; the responder is
        // taken from the connection, never from the payload.
        ServerPlayNetworking.registerGlobalReceiver(
                RespondFriendRequestPayload.TYPE,
                (payload, context) -> FriendService.respond(context.player(), payload.fromId(), payload.accepted())
        );
        // Removal likewise takes only the target from the payload, and the remover is the sending
        // player.
        ServerPlayNetworking.registerGlobalReceiver(
                RemoveFriendPayload.TYPE,
                (payload, context) -> FriendService.remove(context.player(), payload.target())
        );
        // Neither list request supplies any field the handler reads; each one only triggers a sync
        // to the requester.
        ServerPlayNetworking.registerGlobalReceiver(
                RequestFriendListPayload.TYPE,
                (payload, context) -> FriendListSync.sendTo(context.player())
        );
        ServerPlayNetworking.registerGlobalReceiver(
                RequestOnlinePlayersPayload.TYPE,
                (payload, context) -> OnlinePlayersSync.sendTo(context.player())
        );
        // The uploaded PNG bytes and model are handed to the registry under the sending player's
        // identity from the connection.
        ServerPlayNetworking.registerGlobalReceiver(
                SkinUpdatePayload.TYPE,
                (payload, context) -> PlayerSkinRegistry.update(context.player(), payload.pngBytes(), payload.model())
        );
    }
}
