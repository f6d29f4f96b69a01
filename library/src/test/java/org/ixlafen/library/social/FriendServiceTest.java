/*
 * Exercises the friend system through the test server. server.sendFrom hands a payload to the
 * mod's receivers as if that player sent it, and each ServerPlayer's received() lists the payloads
 * sent to it. For the local player, the client state classes show what arrived. All tests share
 * one game with the local player, Alice and Bob, and each test that joins more players has them
 * leave at its end.
 */
package org.ixlafen.library.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.impl.standin.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.ixlafen.library.client.ClientFriendRequestState;
import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.client.ClientNet;
import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.FriendRequestCancelledPayload;
import org.ixlafen.library.network.OnlinePlayersPayload;
import org.ixlafen.library.network.PlayerEntry;
import org.ixlafen.library.network.RemoveFriendPayload;
import org.ixlafen.library.network.RequestFriendListPayload;
import org.ixlafen.library.network.RequestOnlinePlayersPayload;
import org.ixlafen.library.network.RespondFriendRequestPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;

/** Friends on the stand-in server through the mod's receivers: the local player, Alice and Bob online. */
class FriendServiceTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer me, alice, bob;

    @BeforeAll
    static void start() {
        Minecraft mc = StandInLauncher.start();
        server = mc.getSingleplayerServer();
        level = server.overworld();
        // The server-side player of the local client, named "Player".
        me = server.getPlayerList().getPlayer(mc.player.getUUID());
        alice = server.join("Alice");
        bob = server.join("Bob");
    }

    static void befriend(ServerPlayer a, ServerPlayer b) {
        server.sendFrom(a, new SendFriendRequestPayload(b.getUUID()));
        // The accept only makes friends because the request before it was recorded.
        server.sendFrom(b, new RespondFriendRequestPayload(a.getUUID(), true));
    }

    static boolean friendly(ServerPlayer a, ServerPlayer b) {
        // FriendlyManager keeps the friendships for the given level.
        return FriendlyManager.get(level).areFriendly(a.getUUID(), b.getUUID());
    }

    static CustomPacketPayload last(ServerPlayer p) {
        return p.received().get(p.received().size() - 1);
    }

    static List<String> names(List<PlayerEntry> entries) {
        return entries.stream().map(PlayerEntry::name).toList();
    }

    @Test
    void requestAcceptAndRemoveReachBothSides() {
        server.sendFrom(alice, new SendFriendRequestPayload(me.getUUID()));
        // The request reaches the local client's request state with the sender's id and name.
        assertEquals(alice.getUUID(), ClientFriendRequestState.fromId());
        assertEquals("Alice", ClientFriendRequestState.fromName());

        server.sendFrom(me, new RespondFriendRequestPayload(alice.getUUID(), true));
        assertTrue(friendly(me, alice) && friendly(alice, me));
        // Both sides get their lists: Alice gets a FriendListPayload naming "Player", and the
        // local client gets its own list with "Alice".
        assertEquals(List.of("Player"), names(((FriendListPayload) last(alice)).friends()));
        assertEquals(List.of("Alice"), names(ClientFriendlyData.friends()));

        // Alice's removal clears both directions.
        server.sendFrom(alice, new RemoveFriendPayload(me.getUUID()));
        assertFalse(friendly(me, alice) || friendly(alice, me));
        assertEquals(List.of(), ((FriendListPayload) last(alice)).friends());
        assertEquals(List.of(), ClientFriendlyData.friends());
    }

    @Test
    void requestsToSelfOfflineOrFriendRecordAndSendNothing() {
        ServerPlayer carl = server.join("Carl"), dora = server.join("Dora");
        // The offline-mode UUID for the name Eve, used before Eve has joined.
        UUID eveId = UUID.nameUUIDFromBytes("OfflinePlayer:Eve".getBytes(StandardCharsets.UTF_8));
        befriend(carl, dora);
        // The counts are taken after befriend, so only payloads from the three requests below
        // could change them.
        int carlSeen = carl.received().size(), doraSeen = dora.received().size();

        // Three requests that must be refused: to oneself, to a player who is not online, and to
        // an existing friend; neither side receives any payload.
        server.sendFrom(carl, new SendFriendRequestPayload(carl.getUUID()));
        server.sendFrom(carl, new SendFriendRequestPayload(eveId));
        server.sendFrom(carl, new SendFriendRequestPayload(dora.getUUID()));
        assertEquals(carlSeen, carl.received().size());
        assertEquals(doraSeen, dora.received().size());

        // Had any of them been recorded, these answers would now make friends.
        ServerPlayer eve = server.join("Eve");
        server.sendFrom(carl, new RespondFriendRequestPayload(carl.getUUID(), true));
        server.sendFrom(eve, new RespondFriendRequestPayload(carl.getUUID(), true));
        // Ends the friendship, so Dora's accept below could only befriend them through a recorded
        // request.
        server.sendFrom(carl, new RemoveFriendPayload(dora.getUUID()));
        server.sendFrom(dora, new RespondFriendRequestPayload(carl.getUUID(), true));
        assertFalse(friendly(carl, carl) || friendly(carl, eve) || friendly(carl, dora));
        server.leave(carl);
        server.leave(dora);
        server.leave(eve);
    }

    @Test
    void senderLeavingCancelsRequestAtTarget() {
        ServerPlayer fred = server.join("Fred");
        server.sendFrom(fred, new SendFriendRequestPayload(bob.getUUID()));
        server.leave(fred);
        // Fred leaving sends Bob a cancellation, and a later accept of that request does nothing.
        assertInstanceOf(FriendRequestCancelledPayload.class, last(bob));
        server.sendFrom(bob, new RespondFriendRequestPayload(fred.getUUID(), true));
        assertFalse(friendly(bob, fred));
    }

    @Test
    void newerRequestReplacesOlderAndOnlyItsSenderLeavingWithdrawsIt() {
        ServerPlayer finn = server.join("Finn"), gwen = server.join("Gwen"), hana = server.join("Hana");
        // Hana, Finn and Gwen ask in that order; each request replaces the previous one at the
        // local client, so Gwen's is shown.
        for (ServerPlayer p : List.of(hana, finn, gwen)) server.sendFrom(p, new SendFriendRequestPayload(me.getUUID()));
        // Finn's request was already replaced, so his leaving must not withdraw Gwen's.
        server.leave(finn);
        assertEquals("Gwen", ClientFriendRequestState.fromName());
        server.sendFrom(me, new RespondFriendRequestPayload(gwen.getUUID(), true));
        // Hana's first request was replaced, so asking again is shown rather than dropped as a repeat.
        server.sendFrom(hana, new SendFriendRequestPayload(me.getUUID()));
        assertEquals("Hana", ClientFriendRequestState.fromName());
        server.sendFrom(me, new RespondFriendRequestPayload(hana.getUUID(), true));
        assertTrue(friendly(me, gwen) && friendly(me, hana));
        // Removes the new friendships before the players leave.
        for (ServerPlayer p : List.of(gwen, hana)) {
            server.sendFrom(me, new RemoveFriendPayload(p.getUUID()));
            server.leave(p);
        }
    }

    @Test
    void listsComeBackOnRequest() {
        ServerPlayer gina = server.join("Gina");
        befriend(gina, bob);
        server.sendFrom(gina, new RequestFriendListPayload());
        assertEquals(List.of("Bob"), names(((FriendListPayload) last(gina)).friends()));
        server.sendFrom(gina, new RequestOnlinePlayersPayload());
        // The online list leaves out the asker: Gina gets Player, Alice and Bob, while the local
        // client gets Alice, Bob and Gina.
        assertEquals(List.of("Player", "Alice", "Bob"), names(((OnlinePlayersPayload) last(gina)).players()));
        // Sent from the local client; the answer lands in ClientFriendlyData.
        ClientNet.send(new RequestOnlinePlayersPayload());
        assertEquals(List.of("Alice", "Bob", "Gina"), names(ClientFriendlyData.online()));
        server.sendFrom(gina, new RemoveFriendPayload(bob.getUUID()));
        server.leave(gina);
    }

    @Test
    void friendlyCheckCoversSelfOwnAndFriendsUnitsOnly() {
        ServerPlayer hal = server.join("Hal"), ida = server.join("Ida");
        befriend(hal, ida);
        // Wolves tamed by Hal himself, by his friend Ida, and by Alice, who is no friend of Hal.
        Wolf own = new Wolf(level), friends = new Wolf(level), strangers = new Wolf(level);
        own.tame(hal);
        friends.tame(ida);
        strangers.tame(alice);
        // Hal counts as friendly to himself, to his own wolf and to his friend's wolf, but not to
        // a stranger's wolf or to an untamed zombie.
        assertTrue(PlayerFriendlyCheck.isFriendly(hal, hal, level));
        assertTrue(PlayerFriendlyCheck.isFriendly(hal, own, level));
        assertTrue(PlayerFriendlyCheck.isFriendly(hal, friends, level));
        assertFalse(PlayerFriendlyCheck.isFriendly(hal, strangers, level));
        assertFalse(PlayerFriendlyCheck.isFriendly(hal, new Zombie(level), level));
        server.leave(hal);
        server.leave(ida);
    }
}
