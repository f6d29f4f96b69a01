/*
 * Writes applied.txt naming skin a with the SLIM model, plus a.png. After two ticks it checks that
 * the local player wears that skin and model, and that Bob, already joined, got exactly one
 * broadcast.
 */
package org.ixlafen.library.skins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Own JVM: applied.txt is read once, at the first tick with a player. */
class AppliedSkinTest {
    @Test
    void appliedSkinIsAppliedAndSentOnce(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config/cok_library"));
        Files.write(dir.resolve("config/cok_library/applied.txt"), List.of("a", "SLIM"));
        Minecraft mc = SkinsTest.start(dir, 64, "a");
        ServerPlayer bob = mc.getSingleplayerServer().join("Bob");
        mc.tick();
        // The second tick must not read and send the skin again, or Bob's count would be 2.
        mc.tick();
        assertEquals("cok_library:dynamic/skin/a SLIM", SkinsTest.skinOf(mc.player));
        assertEquals(1, SkinsTest.skinsSent(bob, mc.player.getUUID()));
    }
}
