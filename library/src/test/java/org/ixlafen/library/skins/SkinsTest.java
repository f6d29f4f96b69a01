/*
 * Holds helpers shared by the skin tests, plus this class's own tests. start points fabric.gameDir
 * at a temp dir and writes skin PNGs into config/cok_library/skins before launching; png must run
 * after start, since it writes into the skins path that start sets. skinsTab opens the panel on
 * its Skins tab, skinOf reads a player's texture and model, and skinsSent counts the
 * SkinBroadcastPayloads about one player. This class's tests share one game that has skin a (64
 * high), skin b (32 high, written after launch) and Bob joined.
 */
package org.ixlafen.library.skins;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;

import net.fabricmc.loader.impl.standin.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.PlayerModelType;
import org.ixlafen.library.panel.SharedPanelState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class SkinsTest {
    static final String A = "cok_library:dynamic/skin/a";
    @TempDir static Path dir;
    static Path skins;
    static Minecraft mc;
    static MinecraftServer server;
    static ServerPlayer bob;

    /** Sets the game dir and writes w x h skin PNGs named names before the game starts. */
    static Minecraft start(Path gameDir, int h, String... names) throws Exception {
        System.setProperty("fabric.gameDir", gameDir.toString());
        skins = Files.createDirectories(gameDir.resolve("config/cok_library/skins"));
        for (String n : names) png(n, h);
        return StandInLauncher.start();
    }

    /** Each 4x4 cell has its own colour, so every face of a limb differs from the others. */
    static void png(String name, int h) throws Exception {
        BufferedImage image = new BufferedImage(64, h, BufferedImage.TYPE_INT_ARGB);
        // Alpha is opaque, green is x / 4 and blue is y / 4, since / binds before << and | binds
        // last; pixel (21, 57) gets green 5 and blue 14.
        for (int y = 0; y < h; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, 0xFF000000 | x / 4 << 8 | y / 4);
        ImageIO.write(image, "png", skins.resolve(name + ".png").toFile());
    }

    /** Opens the inventory, the panel (screen 480x270) and its Skins tab; returns the next frame. */
    static List<String> skinsTab() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new InventoryScreen(mc.player));
        // The toggle flips the panel, so it is clicked only while the panel is closed; an earlier
        // test may have left it open.
        if (!SharedPanelState.isOpen()) mc.click(280, 115, 0);
        mc.renderFrame(0, 0); // moves the inventory right of the panel: leftPos 229
        // This is the Skins tab, ordinal 5: its top is 55 + 27 * 5 = 190, and 195 is 5 px into it.
        mc.click(40, 195, 0);
        return mc.renderFrame(0, 0);
    }

    static String skinOf(AbstractClientPlayer p) {
        // Gives, for example, "cok_library:dynamic/skin/a SLIM".
        return p.getSkin().body().texturePath() + " " + p.getSkin().model();
    }

    static long skinsSent(ServerPlayer to, UUID of) {
        return to.received().stream().filter(p -> p instanceof SkinBroadcastPayload b && b.playerId().equals(of)).count();
    }

    @BeforeAll
    static void startGame() throws Exception {
        mc = start(dir, 64, "a");
        png("b", 32);
        server = mc.getSingleplayerServer();
        bob = server.join("Bob");
        mc.tick();
    }

    @Test
    void cellsDrawThePlayerWithTheirSkinsAndLegacyIsUpgraded() {
        List<String> lines = skinsTab();
        String[] ids = {"minecraft:entity/player/wide/steve", A, "cok_library:dynamic/skin/b"};
        for (int i = 0; i < 3; i++) {
            // Cells sit 25 px apart starting at x 75 and span y 72..103, so the third, skin b,
            // covers x 125..147.
            String cell = " skin=" + ids[i] + " ", at = (75 + 25 * i) + " 72 " + (97 + 25 * i) + " 103";
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("entity") && l.contains(cell) && l.endsWith(at)), ids[i]);
        }
        DynamicTexture b = (DynamicTexture) mc.getTextureManager().getTexture(Identifier.fromNamespaceAndPath("cok_library", "dynamic/skin/b"));
        // The 32-px-high legacy b is stored as a 64-px-high texture.
        assertEquals(64, b.getPixels().getHeight());
        // Left leg (16,48): its front from the right leg's front (0,16 + 4,4), its outer side (third) from the outer (first).
        assertEquals(b.getPixels().getPixel(5, 25), b.getPixels().getPixel(21, 57));
        assertEquals(b.getPixels().getPixel(1, 25), b.getPixels().getPixel(25, 57));
        assertEquals(0, b.getPixels().getPixel(0, 32)); // the right leg's overlay, which a legacy skin lacks
    }

    @Test
    void saveAppliesWritesSendsAndGreysSave() throws Exception {
        skinsTab();
        // x 105 falls in cell 1, which spans 100..122.
        mc.click(105, 80, 0); // cell 1: a
        mc.click(80, 192, 0); // narrow
        mc.click(150, 192, 0); // Save
        List<String> lines = mc.renderFrame(0, 0);
        // the cell and the inventory's own player
        assertEquals(2, lines.stream().filter(l -> l.contains("skin=" + A + " model=SLIM")).count());
        assertEquals(List.of("a", "SLIM"), Files.readAllLines(skins.resolveSibling("applied.txt")));
        assertEquals(1, skinsSent(bob, mc.player.getUUID()));
        // The greyed Save button covers 121..204 by 187..207.
        assertTrue(lines.contains("fill 121 187 204 207 #FF2A2A2A"));
    }

    @Test
    void f6TogglesThePendingModelLive() {
        mc.setScreen(null);
        String first = null;
        for (int i = 0; i < 2; i++) {
            mc.pressKey(GLFW.GLFW_KEY_F6);
            mc.tick();
            String model = mc.player.getSkin().model().name();
            assertEquals("[Skins] pendingModel -> " + model, mc.player.systemMessages().get(mc.player.systemMessages().size() - 1).getString());
            // Arguments are evaluated left to right, so the old model is compared with the new one
            // before being replaced; the first pass compares against null.
            assertNotEquals(first, first = model);
        }
    }

    @Test
    void serverRelaysSkinsAndClientDrawsThem() throws Exception {
        ServerPlayer alice = server.join("Alice");
        UUID id = alice.getUUID();
        // Alice sends a.png's bytes, and the client stores them under dynamic/skin/remote/<her
        // UUID>.
        server.sendFrom(alice, new SkinUpdatePayload(Files.readAllBytes(skins.resolve("a.png")), PlayerModelType.WIDE));
        AbstractClientPlayer remote = mc.level.players().stream().filter(p -> p.getUUID().equals(id)).findFirst().get();
        assertEquals("cok_library:dynamic/skin/remote/" + id + " WIDE", skinOf(remote));
        assertEquals(1, skinsSent(bob, id));
        // Carol joins after the update and still gets it exactly once.
        assertEquals(1, skinsSent(server.join("Carol"), id));
        server.sendFrom(alice, new SkinUpdatePayload(new byte[0], PlayerModelType.SLIM));
        // Empty bytes fall back to the default texture, while the SLIM model is still applied.
        assertEquals("minecraft:entity/player/wide/steve SLIM", skinOf(remote));
        server.leave(alice);
        // After Alice leaves, a newly joined player gets nothing for her.
        assertEquals(0, skinsSent(server.join("Dave"), id));
    }

    @Test
    void scrollbarJumpsFollowsAndStops() throws Exception {
        for (int i = 0; i < 20; i++) png("z" + i, 64); // 23 entries, 5 rows: maxScroll 55
        skinsTab();
        // y 128 is 56 px into the 112-px track, which is half way; half of 55 is 27.5, and the
        // offset reads 28.
        mc.click(201, 128, 0); // track 72..184: half way
        assertEquals(28, SharedPanelState.getScrollOffset());
        // Dragging up 28 px, a quarter of the track, lowers the offset by about 14, down to 14.
        mc.drag(201, 100, 0, 0, -28);
        assertEquals(14, SharedPanelState.getScrollOffset());
        mc.release(201, 100, 0);
        // After the release, a drag no longer moves the scrollbar.
        mc.drag(201, 128, 0, 0, 28);
        assertEquals(14, SharedPanelState.getScrollOffset());
        SkinsTabState.select("a");
        SkinsTabState.setPendingModel(PlayerModelType.WIDE);
        // The narrow button is drawn over a skin cell and takes the click: the selection stays a
        // and the model turns SLIM.
        mc.click(80, 188, 0); // narrow (187..207), over row 3's first cell (160..190 at this scroll)
        assertEquals("a SLIM", SkinsTabState.selectedFile() + " " + SkinsTabState.pendingModel());
    }
}
