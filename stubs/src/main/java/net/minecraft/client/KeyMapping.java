// Stand-in for Minecraft's KeyMapping: counts the clicks of its key until consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** Every mapping made, as Minecraft.pressKey hands clicks to them. */
    static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    int clicks;

    /**
     * The category argument is dropped, though Minecraft's KeyMapping keeps it for getCategory.
     */
    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return key;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }

        public Component label() {
            return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
        }
    }
}
