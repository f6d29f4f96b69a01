package org.ixlafen.library.skins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Per-player appearance overrides. Two modes:
 *
 * <ul>
 *   <li><b>body + model</b> — full skin override. The player's body texture
 *       and model (wide/slim) are swapped in entirely.</li>
 *   <li><b>model only</b> — the player keeps their real skin but the
 *       wide/slim geometry is changed.</li>
 * </ul>
 */
public final class PlayerSkinOverrides {
    private static final Map<UUID, PlayerSkin> OVERRIDES = new ConcurrentHashMap<>();
    private static final Map<UUID, PlayerModelType> MODEL_ONLY = new ConcurrentHashMap<>();

    private PlayerSkinOverrides() {}

    public static PlayerSkin get(UUID playerId) {
        return OVERRIDES.get(playerId);
    }

    /**
     * Returns the chosen model for a player when only the model is overridden
     * (no full body texture). Returns {@code null} if no model-only override
     * is active for this player.
     */
    public static PlayerModelType modelOnly(UUID playerId) {
        return MODEL_ONLY.get(playerId);
    }

    public static void clear(UUID playerId) {
        OVERRIDES.remove(playerId);
        MODEL_ONLY.remove(playerId);
    }

    public static PlayerSkin buildSkin(Identifier bodyTexture, PlayerModelType model) {
        ClientAsset.Texture body = new ClientAsset.ResourceTexture(bodyTexture, bodyTexture);
        return PlayerSkin.insecure(body, null, null, model);
    }

    /**
     * Installs either a full body+model skin override, or a model-only override.
     * Pass a non-null {@code bodyTexture} for full-skin mode; pass a null
     * {@code bodyTexture} to install model-only mode.
     */
    public static void install(UUID playerId, Identifier bodyTexture, PlayerModelType model) {
        if (bodyTexture != null) {
            OVERRIDES.put(playerId, buildSkin(bodyTexture, model));
            MODEL_ONLY.remove(playerId);
        } else {
            MODEL_ONLY.put(playerId, model);
            OVERRIDES.remove(playerId);
        }
    }

    /**
     * Apply a skin arriving from another player over the network. Builds a
     * texture from the raw PNG bytes and installs it as a full-skin override.
     * Empty bytes, or bytes that fail to decode, install a model-only override.
     */
    public static void applyRemote(UUID playerId, byte[] pngBytes, PlayerModelType model) {
        Identifier texture = pngBytes.length > 0
                ? PlayerSkinManager.textureFromBytes(playerId, pngBytes)
                : null;
        install(playerId, texture, model);
    }

    /**
     * Snapshot of the current override state for a single player, restorable
     * with {@link #restore}.
     */
    public record Snapshot(PlayerSkin fullOverride, PlayerModelType modelOnly) {}

    public static Snapshot snapshot(UUID playerId) {
        return new Snapshot(OVERRIDES.get(playerId), MODEL_ONLY.get(playerId));
    }

    public static void restore(UUID playerId, Snapshot snapshot) {
        OVERRIDES.remove(playerId);
        MODEL_ONLY.remove(playerId);
        if (snapshot.fullOverride() != null) {
            OVERRIDES.put(playerId, snapshot.fullOverride());
        } else if (snapshot.modelOnly() != null) {
            MODEL_ONLY.put(playerId, snapshot.modelOnly());
        }
    }

}
