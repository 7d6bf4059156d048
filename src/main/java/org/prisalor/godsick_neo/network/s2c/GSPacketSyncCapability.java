/*
 * Carries one server-to-client update for a capability on an entity: the entity's network id, the
 * capability's registry id and a tag of sync data. encode writes the three fields in that order
 * and decode reads them back in the same order, so the two must change together. handle does no
 * lookup of its own; it queues work that passes the three values to the callback last given to
 * setClientHandler, and it does nothing when none was set.
 */
package org.prisalor.godsick_neo.network.s2c;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C Capability 同步包
 */
public class GSPacketSyncCapability {

    private final int entityId;
    private final ResourceLocation capabilityId;
    private final CompoundTag syncData;

    /**
     * 客户端侧 Capability 同步完成后的回调。
     */
    private static CapabilitySyncHandler CLIENT_HANDLER = null;

    @FunctionalInterface
    public interface CapabilitySyncHandler {
        void handle(int entityId, ResourceLocation capabilityId, CompoundTag syncData);
    }

    public static void setClientHandler(CapabilitySyncHandler handler) {
        CLIENT_HANDLER = handler;
    }

    public GSPacketSyncCapability(int entityId, ResourceLocation capabilityId, CompoundTag syncData) {
        this.entityId = entityId;
        this.capabilityId = capabilityId;
        this.syncData = syncData;
    }

    public static void encode(GSPacketSyncCapability msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130085_(msg.capabilityId);
        buf.m_130079_(msg.syncData);
    }

    public static GSPacketSyncCapability decode(FriendlyByteBuf buf) {
        return new GSPacketSyncCapability(buf.readInt(), buf.m_130281_(), buf.m_130260_());
    }

    public static void handle(GSPacketSyncCapability msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // CLIENT_HANDLER is read when the queued work runs, not when the packet arrives, so the
        // handler in place at that later moment is the one called.
        ctx.enqueueWork(() -> {
            if (CLIENT_HANDLER != null) {
                CLIENT_HANDLER.handle(msg.entityId, msg.capabilityId, msg.syncData);
            }
        });
        ctx.setPacketHandled(true);
    }

    public int getEntityId() { return entityId; }
    public ResourceLocation getCapabilityId() { return capabilityId; }
    public CompoundTag getSyncData() { return syncData; }
}
