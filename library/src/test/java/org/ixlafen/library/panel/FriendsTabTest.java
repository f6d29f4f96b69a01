/*
 * Exercises the Friends tab in a game started once for the class, with its integrated server and
 * two joined players, Alice and Bob. Tests act as the local player by finding labels in a rendered
 * frame and clicking them, and act as the others by sending payloads from their server side.
 * Results are read from FriendlyManager, the payloads the others received and the local chat. The
 * server's state lasts across tests, so a test that makes a friendship ends it before finishing.
 */
package org.ixlafen.library.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.standin.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.ixlafen.library.network.IncomingFriendRequestPayload;
import org.ixlafen.library.network.RemoveFriendPayload;
import org.ixlafen.library.network.RespondFriendRequestPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;
import org.ixlafen.library.social.FriendlyManager;

/** The Friends tab in the stand-in game, the local player with Alice and Bob online. */
class FriendsTabTest {
    static Minecraft mc;
    static MinecraftServer server;
    static ServerPlayer me, alice, bob;

    @BeforeAll
    static void start() {
        mc = StandInLauncher.start();
        server = mc.getSingleplayerServer();
        alice = server.join("Alice");
        bob = server.join("Bob");
        // The local player's server-side object, whose level and UUID are needed to query
        // FriendlyManager.
        me = server.getPlayerList().getPlayer(mc.player.getUUID());
        mc.setScreen(new InventoryScreen(mc.player));
        mc.click(280, 115, 0); // toggle button: leftPos 152 + 126, height / 2 - 22
        mc.renderFrame(0, 0); // the open panel slides the inventory to leftPos 229: panel at 65, 51
    }

    @BeforeEach
    void selectFriendsTab() {
        mc.click(40, 170, 0); // fifth tab: x 34..69, y 51 + 4 + 4 * 27 = 163..190
    }

    static boolean shows(String s) {
        // Text lines have the form text "label" x y, so the closing quote and space make the label
        // match exactly, and "Bob" does not match "Bob (friend)".
        return mc.renderFrame(0, 0).stream().anyMatch(l -> l.startsWith("text \"" + s + "\" "));
    }

    static void clickText(String s) {
        String prefix = "text \"" + s + "\" ";
        String[] xy = mc.renderFrame(0, 0).stream().filter(l -> l.startsWith(prefix)).findFirst()
                .orElseThrow().substring(prefix.length()).split(" ");
        // Clicks one pixel inside the drawn position of the first matching label.
        mc.click(Integer.parseInt(xy[0]) + 1, Integer.parseInt(xy[1]) + 1, 0);
    }

    static boolean friendly(ServerPlayer other) {
        return FriendlyManager.get(me.level()).areFriendly(me.getUUID(), other.getUUID());
    }

    static String lastChat() {
        List<Component> messages = mc.player.systemMessages();
        // The newest system message; this throws when none has arrived.
        return messages.get(messages.size() - 1).getString();
    }

    @Test
    void listsBothOthers() {
        assertTrue(shows("Alice") && shows("Bob"));
    }

    @Test
    void buttonSendsRequestToSelected() {
        clickText("Bob");
        clickText("Send request");
        // "Player" is the local player's name, and the request must be the last payload Bob
        // received.
        assertEquals(new IncomingFriendRequestPayload(me.getUUID(), "Player"), bob.received().get(bob.received().size() - 1));
        // The answer only takes effect if the server still holds the pending request, since
        // FriendService.respond drops answers to anything else.
        server.sendFrom(bob, new RespondFriendRequestPayload(me.getUUID(), true)); // the server kept it
        assertTrue(friendly(bob));
        // Ending the friendship leaves later tests with none between the local player and Bob.
        server.sendFrom(bob, new RemoveFriendPayload(me.getUUID()));
    }

    @Test
    void incomingRequestShowsAndDeclineLeavesNoFriendship() {
        server.sendFrom(alice, new SendFriendRequestPayload(me.getUUID()));
        // The tick delivers the request to the client, which posts the chat line and shows the
        // prompt.
        mc.tick();
        assertEquals("Alice sent you a friend request (Friends tab)", lastChat());
        assertTrue(shows("Request from Alice"));
        clickText("Decline");
        assertFalse(friendly(alice));
        assertFalse(shows("Request from Alice"));
    }

    @Test
    void acceptMakesFriends() {
        server.sendFrom(alice, new SendFriendRequestPayload(me.getUUID()));
        clickText("Accept");
        assertTrue(friendly(alice));
        assertTrue(shows("Alice (friend)"));
        server.sendFrom(alice, new RemoveFriendPayload(me.getUUID()));
    }

    @Test
    void removeEndsFriendship() {
        server.sendFrom(bob, new SendFriendRequestPayload(me.getUUID()));
        clickText("Accept");
        // Selecting the friend by its "(friend)" label brings up "Remove friend"; afterwards Bob
        // is listed by plain name.
        clickText("Bob (friend)");
        clickText("Remove friend");
        assertFalse(friendly(bob));
        assertTrue(shows("Bob"));
    }

    @Test
    void withdrawnRequestLeavesTabAndIsTold() {
        ServerPlayer carol = server.join("Carol");
        server.sendFrom(carol, new SendFriendRequestPayload(me.getUUID()));
        mc.tick();
        // Carol leaves with her request still pending: the client must be told, say so in chat and
        // drop the prompt.
        server.leave(carol);
        mc.tick();
        assertEquals("Carol withdrew the friend request", lastChat());
        assertFalse(shows("Request from Carol"));
    }

    @Test
    void buttonWithNothingSelectedDoesNothing() {
        // The counts before the click let any request sent to either player show up as a change.
        int a = alice.received().size(), b = bob.received().size();
        clickText("Send request");
        assertEquals(a, alice.received().size());
        assertEquals(b, bob.received().size());
    }
}
