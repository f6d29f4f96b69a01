package org.ixlafen.library.social;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

public final class ClaimedUnitOwnership {

    private ClaimedUnitOwnership() {}

    /**
     * The UUID of the player who owns {@code entity} (a tamed animal, for one), or null when nobody
     * does. The owner is read from the entity itself, so {@code level} is not consulted.
     */
    public static UUID ownerOf(LivingEntity entity, ServerLevel level) {
        if (entity instanceof OwnableEntity ownable) {
            EntityReference<LivingEntity> owner = ownable.getOwnerReference();
            return owner == null ? null : owner.getUUID();
        }
        return null;
    }
}
