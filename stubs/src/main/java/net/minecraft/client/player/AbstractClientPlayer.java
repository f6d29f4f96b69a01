// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, with its skin.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
    private static final Identifier DEFAULT_BODY = Identifier.fromNamespaceAndPath("minecraft", "entity/player/wide/steve");

    /** Joins its level's player list, so the level lists whoever the client has made. */
    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        level.players().add(this);
    }

    public PlayerSkin getSkin() {
        return PlayerSkin.insecure(new ClientAsset.ResourceTexture(DEFAULT_BODY, DEFAULT_BODY), null, null, PlayerModelType.WIDE);
    }
}
