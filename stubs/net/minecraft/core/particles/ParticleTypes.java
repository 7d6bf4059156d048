// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ParticleOptions f_123760_ = new ParticleOptions(new ResourceLocation("portal"));

    private ParticleTypes() {}
}
