package org.prisalor.godsick_neo.overworld.registry.capability;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * 实体 Capability 挂载处理器
 * <p>
 * 处理 {@link AttachCapabilitiesEvent} 事件。
 */
public final class GSCapabilityAttacher {

    /**
     * The constructor always throws, so even reflective instantiation fails; only the static
     * handler is meant to be used.
     */
    private GSCapabilityAttacher() {
        // 工具类，禁止实例化
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * 实体 Capability 附加事件处理，当前不附加任何 Capability
     *
     * @param event Forge AttachCapabilitiesEvent
     */
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
    }
}
