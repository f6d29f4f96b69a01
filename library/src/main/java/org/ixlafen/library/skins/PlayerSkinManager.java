package org.ixlafen.library.skins;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.ixlafen.library.util.ModPlatform;
import org.slf4j.Logger;

/**
 * Loads {@code .png} files in {@code config/cok_library/skins/} as client
 * textures. Files are registered lazily at first access and cached.
 *
 * <p>Legacy 64x32 skins are upgraded to 64x64 in-memory.
 */
public final class PlayerSkinManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static Path skinDir;
    private static final Identifier MISSING =
            Identifier.fromNamespaceAndPath("cok_library", "skin_missing");
    private static final Map<String, Identifier> TEXTURE_CACHE = new HashMap<>();
    private static final int LEGACY_SKIN_HEIGHT = 32;

    private PlayerSkinManager() {}

    public static void init() {
        skinDir = ModPlatform.INSTANCE.configDirectory()
                .resolve("cok_library")
                .resolve("skins");
        try {
            Files.createDirectories(skinDir);
        } catch (IOException e) {
            LOGGER.error("Failed to create skins directory: {}", e.getMessage());
        }
    }

    public static List<String> listSkins() {
        if (skinDir == null || !Files.isDirectory(skinDir)) {
            return List.of();
        }
        try (Stream<Path> stream = Files.list(skinDir)) {
            return stream
                    .map(p -> p.getFileName().toString())
                    .filter(name -> name.toLowerCase(Locale.ROOT).endsWith(".png"))
                    .map(name -> name.substring(0, name.length() - 4))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            LOGGER.error("Failed to list skins: {}", e.getMessage());
            return List.of();
        }
    }

    /**
     * Returns the registered texture Identifier for a skin file (without
     * extension), loading it from disk on first access. Returns
     * {@code null} if the file doesn't exist or can't be decoded.
     */
    public static Identifier textureFor(String skinName) {
        if (skinName == null || skinName.isEmpty() || skinDir == null) {
            return null;
        }
        Identifier cached = TEXTURE_CACHE.get(skinName);
        if (cached != null) {
            return cached == MISSING ? null : cached;
        }
        Path file = skinDir.resolve(skinName + ".png");
        if (!Files.isRegularFile(file)) {
            TEXTURE_CACHE.put(skinName, MISSING);
            return null;
        }
        try (InputStream in = Files.newInputStream(file)) {
            NativeImage image = NativeImage.read(in);
            if (image.getHeight() == LEGACY_SKIN_HEIGHT) {
                NativeImage upgraded = upgradeLegacySkin(image);
                image.close();
                image = upgraded;
            }
            Identifier id = Identifier.fromNamespaceAndPath("cok_library", "dynamic/skin/" + sanitize(skinName));
            DynamicTexture texture = new DynamicTexture(() -> "Player skin: " + skinName, image);
            Minecraft.getInstance().getTextureManager().register(id, texture);
            TEXTURE_CACHE.put(skinName, id);
            return id;
        } catch (IOException e) {
            LOGGER.error("Failed to load skin '{}': {}", skinName, e.getMessage());
            TEXTURE_CACHE.put(skinName, MISSING);
            return null;
        }
    }

    /**
     * Like {@link #textureFor} but builds the texture from raw PNG bytes,
     * registering under a UUID-derived Identifier so each remote player
     * gets their own slot.
     */
    public static Identifier textureFromBytes(UUID playerId, byte[] pngBytes) {
        try (InputStream in = new ByteArrayInputStream(pngBytes)) {
            NativeImage image = NativeImage.read(in);
            if (image.getHeight() == LEGACY_SKIN_HEIGHT) {
                NativeImage upgraded = upgradeLegacySkin(image);
                image.close();
                image = upgraded;
            }
            Identifier id = Identifier.fromNamespaceAndPath("cok_library", "dynamic/skin/remote/" + playerId);
            DynamicTexture texture = new DynamicTexture(() -> "Remote player skin: " + playerId, image);
            Minecraft.getInstance().getTextureManager().register(id, texture);
            return id;
        } catch (IOException e) {
            LOGGER.error("Failed to decode remote skin for {}: {}", playerId, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the raw PNG bytes for a skin file, suitable for sending over
     * the network. Empty array on failure.
     */
    public static byte[] rawBytesFor(String skinName) {
        if (skinName == null || skinName.isEmpty() || skinDir == null) {
            return new byte[0];
        }
        Path file = skinDir.resolve(skinName + ".png");
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            LOGGER.error("Failed to read skin '{}': {}", skinName, e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Upgrade a legacy 64x32 skin to 64x64. Copies the top half directly,
     * then fills the left-limb slots of the bottom half with the right arm
     * and right leg, each face mirrored onto the same face of the left limb.
     */
    private static NativeImage upgradeLegacySkin(NativeImage legacy) {
        // Cleared, so what no copy below fills (the bottom half's overlay layers) stays transparent.
        NativeImage modern = new NativeImage(64, 64, true);
        // Copy the top half verbatim (head, torso, arms, legs in 64x32 layout)
        legacy.copyRect(modern, 0, 0, 0, 0, 64, 32, false, false);
        // Mirror limb regions: (srcX, srcY, dstX, dstY)
        // Right arm (40,16) -> Left arm (32,48)
        mirrorLimb(legacy, modern, 40, 16, 32, 48);
        // Right leg (0,16) -> Left leg (16,48)
        mirrorLimb(legacy, modern, 0, 16, 16, 48);
        return modern;
    }

    /**
     * A limb's 16x16 block holds top and bottom (4x4) above its four sides (4x12). The right limb's
     * sides run outer, front, inner, back; the left limb's run inner, front, outer, back.
     */
    private static void mirrorLimb(NativeImage legacy, NativeImage modern, int srcX, int srcY, int dstX, int dstY) {
        legacy.copyRect(modern, srcX + 4, srcY, dstX + 4, dstY, 4, 4, true, false);
        legacy.copyRect(modern, srcX + 8, srcY, dstX + 8, dstY, 4, 4, true, false);
        legacy.copyRect(modern, srcX, srcY + 4, dstX + 8, dstY + 4, 4, 12, true, false);
        legacy.copyRect(modern, srcX + 4, srcY + 4, dstX + 4, dstY + 4, 4, 12, true, false);
        legacy.copyRect(modern, srcX + 8, srcY + 4, dstX, dstY + 4, 4, 12, true, false);
        legacy.copyRect(modern, srcX + 12, srcY + 4, dstX + 12, dstY + 4, 4, 12, true, false);
    }

    private static String sanitize(String name) {
        // Each other character, '_' and capitals included, becomes '_' and four hex digits, so two
        // names never share one texture identifier.
        return Pattern.compile("[^a-z0-9.-]").matcher(name).replaceAll(m -> String.format("_%04x", (int) m.group().charAt(0)));
    }

    public static Path getSkinDir() {
        return skinDir;
    }

}
