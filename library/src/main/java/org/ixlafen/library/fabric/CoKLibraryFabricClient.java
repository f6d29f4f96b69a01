/*
 * Client initializer that starts the skin manager and the shared inventory panel, registers the
 * model-toggle key, and hands each incoming server payload to the client state it updates. It also
 * drives per-tick work: ticking the friend request handler and the panel, draining presses of the
 * toggle key, and asking for saved skins to load once a player exists.
 */
package org.ixlafen.library.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.chat.Component;

import org.ixlafen.library.client.ClientFriendRequestState;
import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.client.CoKKeybinds;
import org.ixlafen.library.client.FriendRequestHandler;
import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.FriendRequestCancelledPayload;
import org.ixlafen.library.network.IncomingFriendRequestPayload;
import org.ixlafen.library.network.OnlinePlayersPayload;
import org.ixlafen.library.panel.SharedPanelOverlay;
import org.ixlafen.library.skins.PlayerSkinManager;
import org.ixlafen.library.skins.PlayerSkinOverrides;
import org.ixlafen.library.skins.PlayerSkinPersistence;
import org.ixlafen.library.skins.SkinBroadcastPayload;
import org.ixlafen.library.skins.SkinsTabOverlay;
import org.ixlafen.library.skins.SkinsTabState;

public class CoKLibraryFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        PlayerSkinManager.init();
        SharedPanelOverlay.registerOnce();

        // Without this registration, consumeClick in the tick loop below would never report a
        // press of the key.
        KeyMappingHelper.registerKeyMapping(CoKKeybinds.TOGGLE_SKIN_MODEL);

        // Friend-list and online-player payloads are passed straight to ClientFriendlyData.
        ClientPlayNetworking.registerGlobalReceiver(FriendListPayload.TYPE, (payload, context) ->
                ClientFriendlyData.updateFriends(payload.friends()));
        ClientPlayNetworking.registerGlobalReceiver(OnlinePlayersPayload.TYPE, (payload, context) ->
                ClientFriendlyData.updateOnline(payload.players()));

        // An incoming request stores the sender's id and name, which the player needs in order to
        // answer it; the cancellation handler reads no payload fields and only clears that state.
        ClientPlayNetworking.registerGlobalReceiver(IncomingFriendRequestPayload.TYPE, (payload, context) ->
                ClientFriendRequestState.setIncoming(payload.fromId(), payload.fromName()));
        ClientPlayNetworking.registerGlobalReceiver(FriendRequestCancelledPayload.TYPE, (payload, context) ->
                ClientFriendRequestState.cancel());

        // Another player's skin arrives as raw PNG bytes plus a model and is applied as a remote
        // override keyed by that player's UUID.
        ClientPlayNetworking.registerGlobalReceiver(SkinBroadcastPayload.TYPE, (payload, context) ->
                PlayerSkinOverrides.applyRemote(payload.playerId(), payload.pngBytes(), payload.model()));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            FriendRequestHandler.onClientTick();
            SharedPanelOverlay.onClientTick();

            // Обработка переключения модели (KeyMapping.consumeClick())
            while (CoKKeybinds.TOGGLE_SKIN_MODEL.consumeClick()) {
                SkinsTabState.togglePendingModel();
                SkinsTabOverlay.previewPendingModelLive();
                // Only the chat echo needs a player; the toggle and the live preview still run
                // when there is none.
                if (client.player != null) {
                    client.player.sendSystemMessage(Component.literal(
                            "[Skins] pendingModel -> " + SkinsTabState.pendingModel()));
                }
            }

            // This is called on every tick while a player exists, so repeated calls with the same
            // UUID rely on tryLoadOnce itself to avoid reloading.
            if (client.player != null) {
                PlayerSkinPersistence.tryLoadOnce(client.player.getUUID());
            }
        });
    }
}
