// Stand-in for Minecraft's TextureManager: textures registered under an id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    /** Null when nothing is registered under the id. */
    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
