/*
 * Declares the client key binding that toggles the pending skin model, bound to F6 by default and
 * filed under a key category with the id cok_library:general.
 */
package org.ixlafen.library.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public final class CoKKeybinds {

    public static final KeyMapping.Category KEY_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("cok_library", "general")
    );

    public static final KeyMapping TOGGLE_SKIN_MODEL = new KeyMapping(
            "key.cok_library.toggle_skin_model",
            GLFW.GLFW_KEY_F6,
            KEY_CATEGORY
    );

    private CoKKeybinds() {}
}
