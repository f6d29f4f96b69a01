// Stand-in for Minecraft's RemotePlayer: another player on the client's level.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
