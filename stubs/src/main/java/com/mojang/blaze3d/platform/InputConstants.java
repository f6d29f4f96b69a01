// Stand-in for blaze3d's InputConstants: a key is down while Minecraft.setKeyHeld holds it.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public final class InputConstants {
    private InputConstants() {}

    public static boolean isKeyDown(int key) {
        return Minecraft.getInstance().isKeyHeld(key);
    }
}
