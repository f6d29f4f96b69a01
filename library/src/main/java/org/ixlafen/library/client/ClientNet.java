package org.ixlafen.library.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** The one place client code sends through, so it does not name Fabric's networking itself. */
public final class ClientNet {

    private ClientNet() {}

    public static void send(CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
