// Stand-in for Minecraft's TamableAnimal: owned by the player who tamed it.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends LivingEntity implements OwnableEntity {
    private EntityReference<LivingEntity> owner;

    protected TamableAnimal(Level level, String name) {
        super(level, UUID.randomUUID(), name);
    }

    /**
     * Only records the owner; Minecraft's tame also flags the animal as tame.
     */
    public void tame(Player player) {
        owner = new EntityReference<>(player.getUUID());
    }

    @Override
    public EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }
}
