package org.ixlafen.library.fabric.panel;

import org.ixlafen.library.panel.SharedPanelPlatform;

/**
 * Fabric glue for the shared info panel.
 */
public class FabricSharedPanelPlatform implements SharedPanelPlatform {

    @Override
    public void registerScreenHooks() {
        // Fabric registers no screen hooks for the panel.
    }
}
