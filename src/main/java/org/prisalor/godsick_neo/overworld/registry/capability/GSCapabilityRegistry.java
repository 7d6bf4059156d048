/*
 * Maps resource ids to capabilities in one static HashMap so a capability can be found from the id
 * a sync packet carries. register overwrites any earlier entry for the same id, and getById casts
 * the stored value to Capability<Object> without checking its type argument.
 */
package org.prisalor.godsick_neo.overworld.registry.capability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;

/**
 * Capability 注册表：按 ResourceLocation 查找模组的 Capability，供同步包在客户端定位目标 Capability。
 */
public final class GSCapabilityRegistry {

    private static final Map<ResourceLocation, Capability<?>> CAPABILITIES = new HashMap<>();

    private GSCapabilityRegistry() {
        throw new UnsupportedOperationException("Registry class cannot be instantiated");
    }

    public static void register(ResourceLocation id, Capability<?> capability) {
        CAPABILITIES.put(id, capability);
    }

    /**
     * Returns null for an id that was never registered.
     */
    @SuppressWarnings("unchecked")
    public static Capability<Object> getById(ResourceLocation id) {
        return (Capability<Object>) CAPABILITIES.get(id);
    }
}
