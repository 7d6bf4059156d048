/*
 * Base saved-data type that keeps a client sync snapshot beside the disk data. Subclasses supply
 * m_7176_ for disk and writeSyncData for sync. markSyncDirty rebuilds the snapshot, raises the
 * sync flag and runs an optional callback; a consumer then reads getSyncTag and calls
 * clearSyncDirty.
 */
package org.prisalor.godsick_neo.overworld.registry.savedata.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractGSSaveData extends SavedData implements IGSSaveData {

    private CompoundTag syncTag = new CompoundTag();
    private boolean syncDirty = false;
    private Runnable onSync;

    @Override
    public abstract @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag);

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Disk serialization reuses m_7176_ on a fresh tag, so both paths emit the same keys.
        return m_7176_(tag);
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // 子类应重写此方法
    }

    @Override
    public void markSyncDirty() {
        // A new tag each time drops keys that an earlier writeSyncData call wrote but the current
        // one no longer does.
        syncTag = new CompoundTag();
        writeSyncData(syncTag);
        syncDirty = true;
        m_77762_();
        if (onSync != null) {
            onSync.run();
        }
    }

    @Override
    public boolean isSyncDirty() {
        return syncDirty;
    }

    @Override
    public void clearSyncDirty() {
        this.syncDirty = false;
    }

    @Override
    public CompoundTag getSyncTag() {
        return syncTag.m_6426_();
    }

    public void setOnSync(Runnable onSync) {
        this.onSync = onSync;
    }

    public void clearOnSync() {
        this.onSync = null;
    }

}
