// Stand-in for Minecraft's text input manager: text input is on while any owner asks for it.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

public class TextInputManager {
    private final Set<Object> owners = new HashSet<>();

    TextInputManager() {}

    public void onTextInputFocusChange(Object owner, boolean focused) {
        if (focused) {
            owners.add(owner);
        } else {
            owners.remove(owner);
        }
    }

    public boolean isActive() {
        return !owners.isEmpty();
    }
}
