package org.ixlafen.library.social;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Helper for "is this entity player-friendly?" checks: the target counts as
 * friendly if it is the player, is owned by the player, or belongs to someone
 * the {@link FriendlyManager} marks as friendly with the player.
 */
public final class PlayerFriendlyCheck {

    private PlayerFriendlyCheck() {
    }

    public static boolean isFriendly(Player owner, LivingEntity target, ServerLevel level) {
        if (target == owner) return true;
        // A player counts as its own owner; any other entity resolves through its claim, which may
        // yield null.
        UUID targetOwnerId = target instanceof Player other
                ? other.getUUID()
                : ClaimedUnitOwnership.ownerOf(target, level);
        // Unclaimed non-player entities are never friendly, so FriendlyManager is never consulted
        // for them.
        if (targetOwnerId == null) return false;
        if (targetOwnerId.equals(owner.getUUID())) return true;
        return FriendlyManager.get(level).areFriendly(owner.getUUID(), targetOwnerId);
    }
}
