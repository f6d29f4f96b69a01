// Stand-in for Minecraft's GuiGraphicsExtractor: records each draw as one readable line.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.logging.LogUtils;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.slf4j.Logger;

public class GuiGraphicsExtractor {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<String> lines = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public List<String> lines() {
        return lines;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        Vector2f from = at(x, y);
        Vector2f to = at(x + width, y + height);
        lines.add("blit " + texture + " " + Math.round(from.x) + " " + Math.round(from.y)
                + " " + Math.round(to.x - from.x) + " " + Math.round(to.y - from.y));
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getTextureManager().getTexture(texture) == null && minecraft.getResourceManager().getResource(texture).isEmpty()) {
            lines.add("Missing texture " + texture);
            LOGGER.warn("Missing texture {}", texture);
        }
    }

    /**
     * Corners are kept as passed, where Minecraft swaps reversed ones before filling.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        lines.add("fill " + point(x1, y1) + " " + point(x2, y2) + String.format(" #%08X", argb));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    /**
     * The colour is not recorded, so draws that differ only in colour give the same line.
     */
    public void text(Font font, String text, int x, int y, int color) {
        lines.add("text \"" + text + "\" " + point(x, y));
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void textWithWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            text(font, line, x, y, color);
            y += font.lineHeight;
        }
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            lines.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + point(x, y));
        }
    }

    /** Players show the skin and model their getSkin() hands out, so a woven skin mixin is visible here. */
    public void entity(LivingEntity entity, int x1, int y1, int x2, int y2) {
        String skin = "";
        if (entity instanceof AbstractClientPlayer player) {
            PlayerSkin playerSkin = player.getSkin();
            skin = " skin=" + playerSkin.body().texturePath() + " model=" + playerSkin.model();
        }
        lines.add("entity " + entity.getName().getString() + skin + " " + point(x1, y1) + " " + point(x2, y2));
    }

    /**
     * Recorded at once and without a position, whereas Minecraft draws the tooltip at x,y after
     * the rest of the frame.
     */
    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        lines.add("tooltip \"" + text.getString() + "\"");
    }

    /**
     * Does nothing here; Minecraft clips the draws that follow to this rectangle, so lines outside
     * it are still recorded.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    private Vector2f at(float x, float y) {
        return pose.transformPosition(x, y, new Vector2f());
    }

    private String point(int x, int y) {
        Vector2f p = at(x, y);
        return Math.round(p.x) + " " + Math.round(p.y);
    }
}
