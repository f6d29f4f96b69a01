// Stand-in for blaze3d's SamplerCache.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.FilterMode;

public final class SamplerCache {
    /**
     * Builds a new sampler on each call in this stub, where the game's cache returns shared ones.
     */
    public GpuSampler getClampToEdge(FilterMode filter) {
        return new GpuSampler(true, filter);
    }
}
