// Stand-in for Fabric Loader's common ("main") entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
