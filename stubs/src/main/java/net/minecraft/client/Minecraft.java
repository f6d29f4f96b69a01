// Stand-in for Minecraft's client, plus the controls a test or the launcher drives it with.
package net.minecraft.client;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextInputManager textInputManager = new TextInputManager();
    private final Set<Integer> heldKeys = new HashSet<>();
    private MinecraftServer server;

    private Minecraft() {}

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** The integrated server, started on first use: this client always plays on one. */
    public MinecraftServer getSingleplayerServer() {
        if (server == null) {
            server = new MinecraftServer();
        }
        return server;
    }

    public TextInputManager textInputManager() {
        return textInputManager;
    }

    public void onTextInputFocusChange(EditBox box, boolean focused) {
        textInputManager.onTextInputFocusChange(box, focused);
    }

    /** Keys are GLFW key codes: left and right Alt. */
    public boolean hasAltDown() {
        return isKeyHeld(342) || isKeyHeld(346);
    }

    /** Opens the screen at the stand-in's fixed GUI size of 480x270; null closes it. */
    public void setScreen(Screen screen) {
        gui.screen = screen;
        if (screen != null) {
            screen.init(480, 270);
        }
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** With no screen open, key mappings on this key get a click; otherwise the screen gets the key. */
    public boolean pressKey(int key) {
        if (gui.screen == null) {
            boolean mapped = false;
            for (KeyMapping mapping : KeyMapping.ALL) {
                if (mapping.getDefaultKey() == key) {
                    mapping.clicks++;
                    mapped = true;
                }
            }
            return mapped;
        }
        return gui.screen.keyPressed(new KeyEvent(key, 0, 0));
    }

    public boolean typeChar(char c) {
        return gui.screen.charTyped(new CharacterEvent(c, 0));
    }

    public void setKeyHeld(int key, boolean held) {
        if (held) {
            heldKeys.add(key);
        } else {
            heldKeys.remove(key);
        }
    }

    public boolean isKeyHeld(int key) {
        return heldKeys.contains(key);
    }

    public boolean click(double x, double y, int button) {
        return gui.screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    public boolean release(double x, double y, int button) {
        return gui.screen.mouseReleased(new MouseButtonEvent(x, y, button));
    }

    public boolean drag(double x, double y, int button, double dragX, double dragY) {
        return gui.screen.mouseDragged(new MouseButtonEvent(x, y, button), dragX, dragY);
    }

    public boolean scroll(double x, double y, double deltaY) {
        return gui.screen.mouseScrolled(x, y, 0, deltaY);
    }

    /** The draw lines of one frame of the open screen; none without a screen. */
    public List<String> renderFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (gui.screen != null) {
            gui.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        }
        return graphics.lines();
    }
}
