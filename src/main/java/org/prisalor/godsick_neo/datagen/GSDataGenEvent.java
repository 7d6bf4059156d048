package org.prisalor.godsick_neo.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 数据生成事件监听器
 * 仅在 MOD 事件总线上运行
 */
@Mod.EventBusSubscriber(modid = "godsick_neo", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GSDataGenEvent {

    /**
     * All handling is static, so no instance is ever needed.
     */
    private GSDataGenEvent() {
        throw new UnsupportedOperationException("Event handler class cannot be instantiated");
    }

    /**
     * Runs once per data-generation run on the MOD bus. Each provider is added only when its
     * include flag is true.
     */
    @SubscribeEvent
    public static void onGatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();

        // Language and item-model output is written only when client data is requested. Evolution
        // data is written only when server data is requested.
        // 客户端：语言文件生成
        generator.addProvider(event.includeClient(), new GSLangDataEN(packOutput));
        generator.addProvider(event.includeClient(), new GSLangDataCN(packOutput));
        // 客户端：物品模型（spawn egg 等）
        generator.addProvider(event.includeClient(), new GSItemModelProvider(packOutput, existingFileHelper));

        // 服务端：进化数据
        generator.addProvider(event.includeServer(), new GSEvolutionDataProvider(packOutput));
    }
}
