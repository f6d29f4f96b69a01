package org.ixlafen.library.panel;

import java.util.ServiceLoader;

/**
 * Per-loader glue for the shared info panel. The implementation is found
 * through a {@code META-INF/services} registration, as {@code ModPlatform}'s
 * is, so the panel never names a loader.
 */
public interface SharedPanelPlatform {

    /** Resolved once; without a registration, initialization fails. */
    SharedPanelPlatform INSTANCE = ServiceLoader.load(SharedPanelPlatform.class).findFirst()
            .orElseThrow(() -> new IllegalStateException(
                    "No SharedPanelPlatform implementation found on the classpath"));

    /** Hooks the panel into the loader's screen events; called once, by SharedPanelOverlay.registerOnce. */
    void registerScreenHooks();
}
