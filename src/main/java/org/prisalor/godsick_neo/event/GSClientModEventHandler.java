/*
 * Registers client-only pieces on the mod event bus: a GSGeoRender renderer for each living entity
 * type that GSEntityManager returns, and the client handlers for the two server-to-client sync
 * packets. The capability handler turns an entity id and a capability id into a live capability
 * instance on the client level and hands it the payload. Lookups that fail at any step (no level,
 * no entity, unknown capability, capability absent or not an AbstractGSCapability) drop the packet
 * without error. Both handlers are installed during client setup, so a packet arriving before then
 * is not routed through them.
 */
package org.prisalor.godsick_neo.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.prisalor.godsick_neo.Godsick_NEO;
import org.prisalor.godsick_neo.client.entity.render.GSGeoRender;
import org.prisalor.godsick_neo.network.s2c.GSPacketSyncCapability;
import org.prisalor.godsick_neo.network.s2c.GSPacketSyncSaveData;
import org.prisalor.godsick_neo.overworld.registry.capability.GSCapabilityRegistry;
import org.prisalor.godsick_neo.overworld.registry.capability.base.AbstractGSCapability;
import org.prisalor.godsick_neo.overworld.registry.entities.base.GSEntityManager;

/**
 * 客户端事件处理器 (MOD 总线)
 *  - 实体渲染器注册（使用 GSGeoRender）
 *  - FMLClientSetupEvent: 初始化客户端专属逻辑
 *  - S2C Handler 设置（必须在客户端设置）
 */
@Mod.EventBusSubscriber(modid = "godsick_neo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GSClientModEventHandler {

    /**
     * Throws so the class is only used through its static event methods.
     */
    private GSClientModEventHandler() {
        throw new UnsupportedOperationException("Event handler class cannot be instantiated");
    }

    @SubscribeEvent
    public static void onEntityRenderersRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every type in the returned collection gets the same GSGeoRender factory; there is no
        // per-type renderer choice.
        for (EntityType<? extends LivingEntity> entityType : GSEntityManager.consumeRenderTypes()) {
            registerRenderer(event, entityType);
            Godsick_NEO.LOGGER.debug("Registered renderer for entity type: {}",
                    entityType.m_20675_());
        }
    }

    /**
     * The type parameter captures the wildcard from the loop, so the factory's renderer type and
     * EntityType<T> line up for registerEntityRenderer.
     */
    private static <T extends LivingEntity> void registerRenderer(
            EntityRenderersEvent.RegisterRenderers event,
            EntityType<T> entityType) {
        event.registerEntityRenderer(
                entityType,
                (EntityRendererProvider.Context ctx) -> new GSGeoRender<>(ctx));
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the body to the main thread after parallel setup, so the static
        // handler fields are set off the parallel setup thread.
        event.enqueueWork(() -> {
            // On an incoming packet, entityId selects an entity in the client level, capabilityId
            // selects a registered capability, and syncData is handed to that capability.
            GSPacketSyncCapability.setClientHandler((entityId, capabilityId, syncData) -> {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                // No loaded client level means there is no entity to update, so the packet is
                // dropped.
                if (level == null)
                    return;
                Entity entity = level.m_6815_(entityId);
                if (entity == null)
                    return;

                // An id with no registered capability yields null and the update is skipped.
                Capability<Object> cap = GSCapabilityRegistry.getById(capabilityId);
                if (cap != null) {
                    entity.getCapability(cap).ifPresent(capInstance -> {
                        // Only capabilities built on AbstractGSCapability know how to read the
                        // payload; other instances are left untouched.
                        if (capInstance instanceof AbstractGSCapability<?> gsCap) {
                            gsCap.readSyncData(syncData);
                        }
                    });
                }
            });

            // Save-data packets reach this handler but are only logged by key; no client state
            // changes.
            GSPacketSyncSaveData.setClientHandler((key, syncData) -> {
                Godsick_NEO.LOGGER.debug("Received save data sync for key: {}", key);
            });

            Godsick_NEO.LOGGER.info("GodSickNeo client handlers initialized");
        });
    }
}
