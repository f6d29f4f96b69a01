/*
 * Launches a game with no skin PNGs and an applied.txt naming "gone" with the SLIM model. It then
 * checks that the local player keeps the default wide skin, that Bob gets no skin broadcast for
 * them, and that the Skins tab shows its empty hint.
 */
package org.ixlafen.library.skins;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Own JVM with no skin PNGs and an applied.txt naming a missing file. */
class AppliedSkinMissingTest {
    @TempDir static Path dir;
    static Minecraft mc;

    @BeforeAll
    static void startGame() throws Exception {
        Files.createDirectories(dir.resolve("config/cok_library"));
        Files.write(dir.resolve("config/cok_library/applied.txt"), List.of("gone", "SLIM"));
        mc = SkinsTest.start(dir, 64);
    }

    @Test
    void missingAppliedSkinIsSkipped() {
        ServerPlayer bob = mc.getSingleplayerServer().join("Bob");
        // applied.txt is read on the first tick with a player, so this tick is where the missing
        // file is met.
        mc.tick();
        assertEquals("minecraft:entity/player/wide/steve WIDE", SkinsTest.skinOf(mc.player));
        assertEquals(0, SkinsTest.skinsSent(bob, mc.player.getUUID()));
    }

    @Test
    void tabShowsTheHintWithoutSkins() {
        assertTrue(SkinsTest.skinsTab().stream().anyMatch(l -> l.startsWith("text \"No skins yet")));
    }
}
