package org.ixlafen.library.panel;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.loader.impl.standin.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import org.junit.jupiter.api.Test;

/** With cok_artifacts loaded, that mod owns the inventory: the panel draws nothing and takes no input. */
class ArtifactsLoadedPanelTest {

    @Test
    void panelStaysOut() {
        System.setProperty("fabric.extraMods", "cok_artifacts");
        Minecraft mc = StandInLauncher.start();
        mc.setScreen(new InventoryScreen(mc.player));
        assertFalse(mc.click(280, 115, 0)); // where the toggle button would be
        assertFalse(mc.click(0, 0, 4));
        String f = String.join("\n", mc.renderFrame(285, 120));
        assertFalse(f.contains("cok_library:") || f.contains("tooltip"), f);
    }
}
