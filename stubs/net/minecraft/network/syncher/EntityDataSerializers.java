// Stand-in for Minecraft's EntityDataSerializers: the value kinds the mod synchronises.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = v -> v;
    public static final EntityDataSerializer<Float> f_135029_ = v -> v;
    public static final EntityDataSerializer<CompoundTag> f_135042_ = CompoundTag::m_6426_;

    private EntityDataSerializers() {}
}
