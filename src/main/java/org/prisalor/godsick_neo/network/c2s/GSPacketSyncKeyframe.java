/*
 * Carries an entity id and a keyframe key from client to server. On the server, handle passes the
 * key to that entity's onKeyframeTrigger when the entity implements IGSKeyframeHandler.
 */
package org.prisalor.godsick_neo.network.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

import org.prisalor.godsick_neo.api.IGSKeyframeHandler;

/**
 * C2S Keyframe 同步包
 */
public class GSPacketSyncKeyframe {

    private final int entityId;
    private final String key;

    public GSPacketSyncKeyframe(int entityId, String key) {
        this.entityId = entityId;
        this.key = key;
    }

    public static void encode(GSPacketSyncKeyframe msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130070_(msg.key);
    }

    /**
     * Reads the fields in the order encode writes them (id, then key), so the two methods must
     * change together.
     */
    public static GSPacketSyncKeyframe decode(FriendlyByteBuf buf) {
        return new GSPacketSyncKeyframe(buf.readInt(), buf.m_130277_());
    }

    public static void handle(GSPacketSyncKeyframe msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // The lookup goes through the sending player; a null or non-handler result fails
            // instanceof, so the packet is dropped.
            Entity entity = ctx.getSender().m_9236_().m_6815_(msg.entityId);
            if (entity instanceof IGSKeyframeHandler handler) {
                handler.onKeyframeTrigger(msg.key);
            }
        });
        // Marked handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }

    public int getEntityId() {
        return entityId;
    }

    public String getKey() {
        return key;
    }
}
