/*
 * Delivers a ResourceLocation key and a CompoundTag of data to the client, where handle forwards
 * both to the callback last installed through setClientHandler. That callback is one static slot
 * shared by every packet of this type, so it must be set before packets arrive.
 */
package org.prisalor.godsick_neo.network.s2c;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C SaveData 同步包
 */
public class GSPacketSyncSaveData {

    private final ResourceLocation key;
    private final CompoundTag syncData;

    /**
     * 客户端侧 SaveData 同步完成后的回调。
     */
    private static SaveDataSyncHandler CLIENT_HANDLER = null;

    @FunctionalInterface
    public interface SaveDataSyncHandler {
        void handle(ResourceLocation key, CompoundTag syncData);
    }

    /**
     * Replaces any earlier handler; passing null turns forwarding off again.
     */
    public static void setClientHandler(SaveDataSyncHandler handler) {
        CLIENT_HANDLER = handler;
    }

    public GSPacketSyncSaveData(ResourceLocation key, 
                                 CompoundTag syncData) {
        this.key = key;
        this.syncData = syncData;
    }

    public static void encode(GSPacketSyncSaveData msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.key);
        buf.m_130079_(msg.syncData);
    }

    /**
     * Reads the key, then the tag, matching encode's write order.
     */
    public static GSPacketSyncSaveData decode(FriendlyByteBuf buf) {
        return new GSPacketSyncSaveData(buf.m_130281_(), buf.m_130260_());
    }

    public static void handle(GSPacketSyncSaveData msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Read inside the queued task, so the handler current when the task runs is used; with
            // none set the data is discarded.
            if (CLIENT_HANDLER != null) {
                CLIENT_HANDLER.handle(msg.key, msg.syncData);
            }
        });
        ctx.setPacketHandled(true);
    }

    public ResourceLocation getKey() { return key; }
    public CompoundTag getSyncData() { return syncData; }
}
