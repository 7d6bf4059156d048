/*
 * Writes the zh_cn language file for godsick_neo: names for the six infected entities, their spawn
 * eggs, the creative tab and the AutoConfig screen.
 */
package org.prisalor.godsick_neo.datagen;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.GSItems;

public class GSLangDataCN extends LanguageProvider {

    public GSLangDataCN(PackOutput output) {
        // The locale code picks the file written, here zh_cn.
        super(output, "godsick_neo", "zh_cn");
    }

    /**
     * Entity and item overloads of add take the key from the registered object, so get() needs
     * registration done; string overloads use the key as written. A key added twice throws.
     */
    @Override
    protected void addTranslations() {
        // ====== 实体名称 ======
        add(GSEntityTypes.INF_ZOMBIE.get(), "感染僵尸");
        add(GSEntityTypes.INF_VILLAGER.get(), "感染村民");
        add(GSEntityTypes.INF_HUSK.get(), "感染尸壳");
        add(GSEntityTypes.INF_ENDERMAN.get(), "感染末影人");
        add(GSEntityTypes.INF_COW.get(), "感染牛");
        add(GSEntityTypes.INF_PIG.get(), "感染猪");

        // ====== 刷怪蛋名称 ======
        add(GSItems.INF_ZOMBIE_SPAWN_EGG.get(), "感染僵尸刷怪蛋");
        // Same entity order as above, one egg name per infected type.
        add(GSItems.INF_VILLAGER_SPAWN_EGG.get(), "感染村民刷怪蛋");
        add(GSItems.INF_HUSK_SPAWN_EGG.get(), "感染尸壳刷怪蛋");
        add(GSItems.INF_ENDERMAN_SPAWN_EGG.get(), "感染末影人刷怪蛋");
        add(GSItems.INF_COW_SPAWN_EGG.get(), "感染牛刷怪蛋");
        add(GSItems.INF_PIG_SPAWN_EGG.get(), "感染猪刷怪蛋");

        // ====== 物品组 ======
        add("itemGroup.godsick_neo.gs_tab", "GodSickNeo");

        // ====== AutoConfig ======
        add("text.autoconfig.godsick_neo/GSCommon.title", "GodSickNeo 配置");
        // AutoConfig looks up option labels as text.autoconfig.<config name>.option.<field>, so
        // these keys must match the @Config name and the field names in GSCommonConfig.
        add("text.autoconfig.godsick_neo/GSCommon.option.debug", "调试模式");
        add("text.autoconfig.godsick_neo/GSCommon.option.damageMultiplier", "伤害倍率");
        add("text.autoconfig.godsick_neo/GSCommon.option.healthMultiplier", "生命倍率");
    }
}
