// Stand-in for blaze3d's GpuSampler: how a texture is addressed and filtered.
package com.mojang.blaze3d.textures;

import com.mojang.renderpearl.api.textures.FilterMode;

public record GpuSampler(boolean clampToEdge, FilterMode filter) {
}
