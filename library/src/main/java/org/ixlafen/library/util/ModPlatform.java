package org.ixlafen.library.util;

import java.nio.file.Path;
import java.util.ServiceLoader;

/**
 * Per-loader query API for loader/environment facts. The implementation is
 * discovered through whichever {@code META-INF/services} registration is on
 * the classpath, so callers never need to name a specific loader.
 */
public interface ModPlatform {

    /**
     * Resolved once, when the interface initializes. With several registrations the first one
     * ServiceLoader finds wins; with none, initialization fails with ExceptionInInitializerError.
     */
    ModPlatform INSTANCE = ServiceLoader.load(ModPlatform.class).findFirst()
            .orElseThrow(() -> new IllegalStateException(
                    "No ModPlatform implementation found on the classpath \u2014 every loader's subproject must ship a META-INF/services registration for this interface."));

    boolean isModLoaded(String modId);

    /**
     * The loader's config directory.
     */
    Path configDirectory();
}
