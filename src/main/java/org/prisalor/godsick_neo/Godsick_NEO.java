/*
 * Bootstraps the mod: the constructor attaches four deferred registers (blocks, items, entity
 * types, creative tabs) to the mod event bus and subscribes commonSetup. commonSetup later queues
 * network, config and stage world-data registration as deferred work. Content registration
 * therefore happens during construction, while the rest waits for the common setup event.
 */
package org.prisalor.godsick_neo;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.prisalor.godsick_neo.config.GSConfigHelper;
import org.prisalor.godsick_neo.network.GSNetworkHelper;
import org.prisalor.godsick_neo.overworld.registry.GSBlocks;
import org.prisalor.godsick_neo.overworld.registry.GSCreativeTabs;
import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.GSItems;
import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;
import org.prisalor.infcore.core.worlddata.WorldDataRegistry;
import org.slf4j.Logger;

@Mod(Godsick_NEO.MODID)
public class Godsick_NEO {
    public static final String MODID = "godsick_neo";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Godsick_NEO() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        GSBlocks.BLOCKS.register(modEventBus);
        GSItems.ITEMS.register(modEventBus);
        GSEntityTypes.ENTITY_TYPES.register(modEventBus);
        GSCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(this::commonSetup);

        LOGGER.info("GodSickNeo framework initialized.");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the three registrations later as queued work, not directly inside this
        // event handler.
        event.enqueueWork(() -> {
            GSNetworkHelper.register();
            GSConfigHelper.registry();
            // The stage data is registered under its ID with a factory for fresh data and a loader
            // for saved data.
            WorldDataRegistry.register(GSStageData.ID, GSStageData.class,
                    GSStageData::new,
                    GSStageData::load);
        });
        LOGGER.info("GodSickNeo network, config, and world data registered.");
    }
}
