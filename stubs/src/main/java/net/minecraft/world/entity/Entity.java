// Stand-in for Minecraft's Entity: an id, a name and the level it is in.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private final String name;

    protected Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
