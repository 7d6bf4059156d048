// Stand-in for InfCore's AbstractWorldData: saved world data with a separate client sync form, sent after the tick it is flagged in.
package org.prisalor.infcore.core.worlddata;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.util.INBTSerializable;

public abstract class AbstractWorldData extends SavedData implements INBTSerializable<CompoundTag> {
    private boolean syncDataDirty;

    public abstract void writeSyncData(CompoundTag tag);

    public abstract void readSyncData(CompoundTag tag);

    public void markSyncDataDirty() { syncDataDirty = true; }

    boolean takeSyncDataDirty() {
        boolean dirty = syncDataDirty;
        syncDataDirty = false;
        return dirty;
    }
}
