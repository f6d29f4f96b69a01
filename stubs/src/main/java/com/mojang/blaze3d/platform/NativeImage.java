// Stand-in for blaze3d's NativeImage: ARGB pixels in memory, PNG decoded through ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /** Pixels start fully transparent only when clear is asked for; else they hold leftover memory, here opaque grey. */
    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        if (!clear) {
            java.util.Arrays.fill(pixels, 0xFFCDCDCD);
        }
    }

    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("Not a readable image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public static NativeImage read(byte[] bytes) throws IOException {
        return read(new ByteArrayInputStream(bytes));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    /** Flips mirror the rect within itself while copying. */
    public void copyRect(NativeImage dst, int srcX, int srcY, int dstX, int dstY, int w, int h, boolean flipX, boolean flipY) {
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int sx = flipX ? w - 1 - dx : dx;
                int sy = flipY ? h - 1 - dy : dy;
                dst.setPixel(dstX + dx, dstY + dy, getPixel(srcX + sx, srcY + sy));
            }
        }
    }

    /**
     * Frees nothing in this stub, unlike the game's NativeImage, whose close releases its native
     * pixel memory.
     */
    @Override
    public void close() {
    }
}
