/*
 * Server-side initializer that sets up the library's networking, then hooks player connections: on
 * join, the skins held by PlayerSkinRegistry are pushed to that player, and on disconnect, friend
 * requests involving the player are cancelled and their skin entry is removed.
 */
package org.ixlafen.library.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.ixlafen.library.fabric.network.CoKLibraryFabricNetwork;
import org.ixlafen.library.skins.PlayerSkinRegistry;
import org.ixlafen.library.social.FriendService;

public class CoKLibraryFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Runs first so that the payload types exist before any connection event sends them.
        CoKLibraryFabricNetwork.register();

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            FriendService.cancelInvolving(handler.player);
            PlayerSkinRegistry.remove(handler.player.getUUID());
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                PlayerSkinRegistry.sendAllTo(handler.player));
    }
}
