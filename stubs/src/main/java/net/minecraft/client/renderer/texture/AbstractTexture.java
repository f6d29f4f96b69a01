// Stand-in for Minecraft's AbstractTexture: a texture and how it is sampled.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.FilterMode;

public abstract class AbstractTexture {
    protected GpuSampler sampler = RenderSystem.getSamplerCache().getClampToEdge(FilterMode.NEAREST);
}
