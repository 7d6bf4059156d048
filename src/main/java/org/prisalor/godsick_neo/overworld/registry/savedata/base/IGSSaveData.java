/*
 * Contract for saved data with two NBT forms, the full INBTSerializable form and a sync form.
 * markSyncDirty rebuilds the sync tag; holders check isSyncDirty, read getSyncTag, then call
 * clearSyncDirty.
 */
package org.prisalor.godsick_neo.overworld.registry.savedata.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IGSSaveData extends INBTSerializable<CompoundTag> {

    /**
     * 将同步数据写入子标签。由 {@link #markSyncDirty()} 自动调用。
     */
    void writeSyncData(CompoundTag tag);

    /**
     * 从子标签读取同步数据。
     */
    void readSyncData(CompoundTag tag);

    /**
     * 重新生成同步标签并标记为需要同步
     */
    void markSyncDirty();

    /**
     * 获取同步标记状态
     */
    boolean isSyncDirty();

    /**
     * 清除同步标记
     */
    void clearSyncDirty();

    /**
     * 获取要同步到客户端的 CompoundTag（副本安全）
     */
    CompoundTag getSyncTag();
}
