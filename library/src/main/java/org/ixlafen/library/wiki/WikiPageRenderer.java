/*
 * Turns HTML into GPU textures for wiki screens. page() reads a page's HTML resource plus a themed
 * CSS template, while navGrid() takes caller-built body HTML with a one-rule background style;
 * both pass through renderHtml(), which wraps the body in a document, renders it at SUPERSAMPLE
 * times the requested width, round-trips it through PNG into a NativeImage and registers it under
 * the cok_library namespace. Results are kept in the static CACHE by string key, and keys that
 * threw are kept in FAILED so they are not rendered again. The CSS template is read once and
 * reused for every theme.
 */
package org.ixlafen.library.wiki;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.textures.FilterMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.LoggerFactory;
import org.xhtmlrenderer.swing.Java2DRenderer;

/**
 * Renders HTML wiki pages (stored under assets/&lt;modId&gt;/wiki/*.html)
 * into a texture usable by any screen, using a shared CSS theme template.
 */
public final class WikiPageRenderer {

    /** Supersampling factor applied to the render width of page textures. */
    private static final int SUPERSAMPLE = 4;

    /**
     * Width and height are the rendered image's pixel size, so for contentWidthPx 200 the width
     * reflects the 800-pixel render, not 200.
     */
    public record RenderedPage(Identifier texture, int width, int height) {
    }

    private static final Map<String, RenderedPage> CACHE = new HashMap<>();
    /**
     * Needed because a null from a computeIfAbsent mapping function leaves no entry in CACHE, so
     * without this a failing key would be rendered again on every call.
     */
    private static final Map<String, Boolean> FAILED = new HashMap<>();
    private static String cachedCssTemplate;

    private WikiPageRenderer() {
    }

    /**
     * Renders (and caches) {@code pageName} (a <i>.html</i> file under
     * <i>assets/&lt;modId&gt;/wiki/</i>), at {@code contentWidthPx} width,
     * themed per {@code theme}. Returns null if the page could not be rendered.
     */
    public static RenderedPage page(String modId, String pageName, ModTheme theme, int contentWidthPx) {
        // For example, mod "foo", page "intro" and width 200 give "foo_intro_<theme key>_200", so
        // each theme and width gets its own texture.
        String cacheKey = modId + "_" + pageName + "_" + theme.cacheKey() + "_" + contentWidthPx;
        if (Boolean.TRUE.equals(FAILED.get(cacheKey))) return null;
        return CACHE.computeIfAbsent(cacheKey, key -> {
            try {
                String css = cssFor(theme);
                String body = readResource(modId, "wiki/" + pageName + ".html");
                return renderHtml(key, css, body, contentWidthPx);
            } catch (Exception e) {
                // Any failure, including the IOException from readResource for a missing file,
                // ends here and blocks later attempts for this key.
                FAILED.put(key, true);
                LoggerFactory.getLogger("cok_library")
                        .error("Failed to render wiki page '{}' for mod '{}'", key, modId, e);
                return null;
            }
        });
    }

    /**
     * Renders (and caches) an arbitrary HTML body (wrapped in a minimal document)
     * for procedural content that isn't a static resource file.
     */
    public static RenderedPage navGrid(String modId, String cacheKey, String bodyHtml, int contentWidthPx, String bgHex) {
        // Neither the width nor bgHex is in this key, so a caller who changes either must also
        // change cacheKey to get a fresh render.
        String fullKey = modId + "_navgrid_" + cacheKey;
        if (Boolean.TRUE.equals(FAILED.get(fullKey))) return null;
        return CACHE.computeIfAbsent(fullKey, key -> {
            try {
                String css = "html,body{margin:0;padding:0;background-color:" + bgHex + ";}";
                return renderHtml(key, css, bodyHtml, contentWidthPx);
            } catch (Exception e) {
                FAILED.put(key, true);
                LoggerFactory.getLogger("cok_library")
                        .error("Failed to render wiki nav grid '{}' for mod '{}'", key, modId, e);
                return null;
            }
        });
    }

    private static RenderedPage renderHtml(String cacheKey, String css, String bodyHtml, int contentWidthPx) throws Exception {
        String html = "<html><head><style>" + css + "</style></head><body>" + bodyHtml + "</body></html>";

        // The texture holds four times the content width in pixels, which the linear-filtered
        // sampler smooths when it is drawn smaller.
        int renderWidth = contentWidthPx * SUPERSAMPLE;
        BufferedImage image = Java2DRenderer.htmlAsImage(html, renderWidth);

        // Made before the decode: a key invalid as a path throws here, before a NativeImage exists to leak.
        Identifier textureId = Identifier.fromNamespaceAndPath("cok_library", "dynamic/wiki_" + cacheKey);

        // Java2DRenderer gives an AWT image, so PNG bytes bridge it into the NativeImage format
        // the texture manager takes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        NativeImage nativeImage = NativeImage.read(png.toByteArray());
        Minecraft.getInstance().getTextureManager().register(textureId, new SmoothDynamicTexture(() -> textureId.toString(), nativeImage));

        return new RenderedPage(textureId, image.getWidth(), image.getHeight());
    }

    private static String cssFor(ModTheme modTheme) throws IOException {
        if (cachedCssTemplate == null) {
            // Filled once; the replace chain below makes new strings, so the stored template keeps
            // its placeholders for the next theme.
            cachedCssTemplate = readResource("cok_library", "wiki/style.css");
        }
        WikiTheme theme = WikiTheme.of(modTheme);
        return cachedCssTemplate
                .replace("{{SEC1}}", theme.secondary1())
                .replace("{{SEC2}}", theme.secondary2())
                .replace("{{SEC3}}", theme.secondary3())
                .replace("{{BG}}", theme.bg())
                .replace("{{BORDER}}", theme.border())
                .replace("{{TABLE_HEADER_BG}}", theme.tableHeaderBg())
                .replace("{{TEXT}}", theme.text())
                .replace("{{DATA_TH_BG}}", theme.dataTableHeaderBg())
                .replace("{{DATA_TH_TEXT}}", theme.dataTableHeaderText());
    }

    private static String readResource(String modId, String path) throws IOException {
        Identifier id = Identifier.fromNamespaceAndPath(modId, path);
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(id);
        // Turning an empty Optional into an IOException lets callers handle missing files through
        // their single catch.
        if (resource.isEmpty()) throw new IOException("Missing wiki resource: " + id);
        try (InputStream in = resource.get().open()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Dynamic texture sampled with linear filtering and clamp-to-edge addressing. */
    private static final class SmoothDynamicTexture extends DynamicTexture {
        SmoothDynamicTexture(Supplier<String> label, NativeImage image) {
            super(label, image);
            // Set after the super constructor, replacing whatever sampler DynamicTexture assigned.
            this.sampler = RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR);
        }
    }
}
