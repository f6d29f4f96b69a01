// Stand-in for Minecraft's MutableComponent; translations come from the classpath's en_us.json files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    /** An unknown key reads as itself; %s and %1$s take the arguments, components by their string. */
    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        // Only en_us.json from the classpath is consulted, loaded once on first read; Minecraft's
        // resolves keys through the current language from resource packs.
        String template = Lang.TRANSLATIONS.getOrDefault(key, key);
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            // String.format accepts any conversion, such as %d, where Minecraft's translation
            // accepts only %s, %n$s and %% and shows the template otherwise.
            return String.format(Locale.ROOT, template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    /** Loaded on first use from every classpath root: java.class.path entries and whatever holds "assets". */
    private static final class Lang {
        static final Map<String, String> TRANSLATIONS = load();

        private static Map<String, String> load() {
            Set<Path> roots = new LinkedHashSet<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                if (!entry.isEmpty()) {
                    roots.add(Path.of(entry).toAbsolutePath());
                }
            }
            Map<String, String> translations = new HashMap<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets"))) {
                    roots.add(rootOf(url));
                }
                for (Path root : roots) {
                    if (Files.isDirectory(root)) {
                        readAll(root, translations);
                    } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                        try (FileSystem jar = FileSystems.newFileSystem(root)) {
                            readAll(jar.getPath("/"), translations);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            return translations;
        }

        /** file:/root/assets -> /root; jar:file:/x.jar!/assets -> /x.jar. */
        private static Path rootOf(URL assets) throws URISyntaxException {
            if (assets.getProtocol().equals("jar")) {
                String spec = assets.getPath();
                return Path.of(new URI(spec.substring(0, spec.indexOf("!/"))));
            }
            return Path.of(assets.toURI()).getParent();
        }

        private static void readAll(Path root, Map<String, String> translations) throws IOException {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) {
                return;
            }
            List<Path> namespaces;
            try (Stream<Path> list = Files.list(assets)) {
                namespaces = list.toList();
            }
            for (Path namespace : namespaces) {
                Path file = namespace.resolve("lang").resolve("en_us.json");
                if (Files.isRegularFile(file)) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        translations.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}));
                    }
                }
            }
        }
    }
}
