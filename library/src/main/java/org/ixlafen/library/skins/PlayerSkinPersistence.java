package org.ixlafen.library.skins;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

import org.ixlafen.library.client.ClientNet;
import org.slf4j.Logger;

/**
 * Persists the player's currently-applied skin choice to disk. Stored next
 * to the skins/ directory as {@code applied.txt}, two lines:
 *
 * <pre>
 *   &lt;skin name without extension, or "-" if no skin applied&gt;
 *   &lt;model name&gt;
 * </pre>
 */
public final class PlayerSkinPersistence {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Sentinel value we write as the skin filename when no skin is applied. */
    private static final String NONE_MARKER = "-";

    private static boolean triedLoad = false;

    private PlayerSkinPersistence() {}

    private static Path file() {
        Path skinDir = PlayerSkinManager.getSkinDir();
        return (skinDir == null)
                ? null
                : skinDir.getParent().resolve("applied.txt");
    }

    /** Writes the current applied skin choice to disk. */
    public static void save(String fileName, PlayerModelType model) {
        Path path = file();
        if (path == null) return;
        try {
            List<String> lines = List.of(
                    (fileName == null || fileName.isEmpty()) ? NONE_MARKER : fileName,
                    model.name()
            );
            Files.write(path, lines);
        } catch (IOException e) {
            LOGGER.error("Failed to save applied skin choice: {}", e.getMessage());
        }
    }

    /**
     * Tries to load the persisted skin choice, apply it locally and send it
     * to the server. Once an attempt completes it is not repeated.
     */
    public static void tryLoadOnce(UUID playerId) {
        if (triedLoad) return;
        if (loadAndApply(playerId)) {
            triedLoad = true;
        }
    }

    private static boolean loadAndApply(UUID playerId) {
        Path path = file();
        if (path == null) return false;
        if (!Files.isRegularFile(path)) return true;

        try {
            List<String> lines = Files.readAllLines(path);
            if (lines.size() < 2) return true;

            String fileName = lines.get(0).equals(NONE_MARKER) ? null : lines.get(0);
            PlayerModelType model = PlayerModelType.valueOf(lines.get(1));

            Identifier texture = null;
            byte[] rawBytes = new byte[0];
            if (fileName != null) {
                texture = PlayerSkinManager.textureFor(fileName);
                if (texture == null) {
                    return true; // skin file gone — silently skip
                }
                rawBytes = PlayerSkinManager.rawBytesFor(fileName);
            }

            // Sync the skins tab selection with the restored choice.
            SkinsTabState.restoreApplied(fileName, model);

            // Apply locally first.
            PlayerSkinOverrides.install(playerId, texture, model);

            // Send to the server so other clients see this player with
            // the persisted skin too.
            ClientNet.send(new SkinUpdatePayload(rawBytes, model));

            return true;
        } catch (IOException | IllegalArgumentException e) {
            LOGGER.error("Failed to load applied skin choice: {}", e.getMessage());
            return true; // do not retry forever if the file is corrupt
        } catch (RuntimeException e) {
            LOGGER.warn("Applied skin not ready to load yet, retrying next tick: {}", e.toString());
            return false;
        }
    }
}
