/*
 * Hands attribute creation for the mod's entity types to GSEntityManager when the mod bus fires
 * EntityAttributeCreationEvent, which must run before those entities can be created.
 */
package org.prisalor.godsick_neo.event;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.prisalor.godsick_neo.overworld.registry.entities.base.GSEntityManager;

/**
 * MOD 总线事件处理器
 *  - EntityAttributeCreationEvent: 创建实体默认属性
 */
@Mod.EventBusSubscriber(modid = "godsick_neo", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GSModEventHandler {

    private GSModEventHandler() {
        throw new UnsupportedOperationException("Event handler class cannot be instantiated");
    }

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // All attribute registration lives in GSEntityManager; this handler only forwards the
        // event.
        GSEntityManager.createAttributes(event);
    }
}
