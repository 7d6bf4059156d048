// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11849_ = of("entity.enderman.hurt");
    public static final SoundEvent f_11899_ = of("entity.enderman.ambient");
    public static final SoundEvent f_11900_ = of("entity.enderman.death");

    private SoundEvents() {}

    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
