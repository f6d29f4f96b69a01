// Stand-in for blaze3d's RenderSystem: only the sampler cache.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final SamplerCache SAMPLER_CACHE = new SamplerCache();

    private RenderSystem() {}

    public static SamplerCache getSamplerCache() {
        return SAMPLER_CACHE;
    }
}
