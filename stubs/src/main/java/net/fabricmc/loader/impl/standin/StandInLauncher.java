// Stand-in for Fabric Loader's game launch: entrypoints, then the integrated server with the local player.
package net.fabricmc.loader.impl.standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class StandInLauncher {
    private StandInLauncher() {}

    /** Call once per JVM. Throws IllegalStateException when a mixin failed to weave. */
    public static Minecraft start() {
        try {
            // Loads every mixin target now, so a weave failure stops the start rather than a later class load.
            MixinEnvironment.getCurrentEnvironment().audit();
        } catch (LinkageError e) {
            if (FabricAgent.FAILURES.isEmpty()) {
                throw e;
            }
        }
        if (!FabricAgent.FAILURES.isEmpty()) {
            throw new IllegalStateException("Mixin weave failed: " + FabricAgent.FAILURES);
        }
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel();
        // The local player exists before it joins, so what the server sends on JOIN reaches this client.
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        client.player = new LocalPlayer(client.level, id, "Player");
        client.getSingleplayerServer().join("Player");
        return client;
    }

    /** Starts, opens the inventory, prints one rendered frame and exits. */
    public static void main(String[] args) {
        Minecraft client = start();
        client.setScreen(new InventoryScreen(client.player));
        client.renderFrame(0, 0).forEach(System.out::println);
        System.exit(0);
    }
}
