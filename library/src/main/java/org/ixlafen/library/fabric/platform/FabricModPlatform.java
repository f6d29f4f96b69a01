/*
 * Answers the shared ModPlatform queries through the Fabric loader: whether a mod id is loaded,
 * and where the config directory lies.
 */
package org.ixlafen.library.fabric.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.ixlafen.library.util.ModPlatform;

public class FabricModPlatform implements ModPlatform {
    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public Path configDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
