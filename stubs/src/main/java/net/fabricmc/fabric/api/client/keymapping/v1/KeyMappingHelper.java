// Stand-in for Fabric API's KeyMappingHelper; a KeyMapping already lists itself for Minecraft.pressKey.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }
}
