// Stand-in for Fabric Loader's FabricLoader: mods are the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Mod ids of the classpath's fabric.mod.json files, plus the comma-separated system property fabric.extraMods. */
    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(m -> m.get("id").getAsString().equals(id))
                || Arrays.asList(System.getProperty("fabric.extraMods", "").split(",")).contains(id);
    }

    /** System property fabric.gameDir, else the working directory; read on each call. */
    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** A new instance of each entrypoint class listed under the key, mod by mod. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String name : strings("entrypoints", key)) {
            try {
                result.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return result;
    }

    /** Stand-in extra: the mixin config names of every mod, for the agent. */
    public List<String> mixinConfigs() {
        return strings("mixins", null);
    }

    private List<String> strings(String field, String key) {
        List<String> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonElement element = mod.get(field);
            if (element != null && key != null) {
                element = element.getAsJsonObject().get(key);
            }
            if (element != null) {
                element.getAsJsonArray().forEach(e -> result.add(e.getAsString()));
            }
        }
        return result;
    }
}
