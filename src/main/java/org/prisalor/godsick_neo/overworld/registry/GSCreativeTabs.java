/*
 * Registers a single creative tab, gs_tab, whose icon and item list both come from the spawn eggs
 * in GSItems.
 */
package org.prisalor.godsick_neo.overworld.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * 创造模式标签注册类
 */
public final class GSCreativeTabs {

    private GSCreativeTabs() {
        throw new UnsupportedOperationException("Registry class cannot be instantiated");
    }

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.f_279569_, "godsick_neo");

    /**
     * The builder lambda runs only when the deferred register fires, and its suppliers call get()
     * on GSItems entries, so those items must already be registered by then.
     */
    public static final RegistryObject<CreativeModeTab> GS_TAB = CREATIVE_MODE_TABS.register(
        "gs_tab",
        () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(GSItems.INF_ZOMBIE_SPAWN_EGG.get()))
            .m_257941_(Component.m_237113_("GodSickNeo"))
            .m_257501_((parameters, output) -> {
                // Tab order is set by these calls, not by GSItems' field order, and an egg shows
                // up in the tab only if it is added here.
                output.m_246326_(GSItems.INF_ZOMBIE_SPAWN_EGG.get());
                output.m_246326_(GSItems.INF_HUSK_SPAWN_EGG.get());
                output.m_246326_(GSItems.INF_VILLAGER_SPAWN_EGG.get());
                output.m_246326_(GSItems.INF_ENDERMAN_SPAWN_EGG.get());
                output.m_246326_(GSItems.INF_COW_SPAWN_EGG.get());
                output.m_246326_(GSItems.INF_PIG_SPAWN_EGG.get());
            })
            .m_257652_()
    );
}
