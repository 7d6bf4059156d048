/*
 * Writes the en_us language file for godsick_neo with the same keys as GSLangDataCN: names for the
 * six infected entities and their spawn eggs, the creative tab title and the AutoConfig title and
 * option labels.
 */
package org.prisalor.godsick_neo.datagen;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.GSItems;

public class GSLangDataEN extends LanguageProvider {

    public GSLangDataEN(PackOutput output) {
        // en_us is the locale Minecraft falls back to when a key is missing from the selected
        // language, so this file covers every key.
        super(output, "godsick_neo", "en_us");
    }

    /**
     * Adding the same key twice in this method throws, since LanguageProvider rejects duplicate
     * keys.
     */
    @Override
    protected void addTranslations() {
        // ====== 实体名称 ======
        add(GSEntityTypes.INF_ZOMBIE.get(), "Infected Zombie");
        // Keys for these come from the registered entity types, so renaming a registry id changes
        // the key without touching this line.
        add(GSEntityTypes.INF_VILLAGER.get(), "Infected Villager");
        add(GSEntityTypes.INF_HUSK.get(), "Infected Husk");
        add(GSEntityTypes.INF_ENDERMAN.get(), "Infected Enderman");
        add(GSEntityTypes.INF_COW.get(), "Infected Cow");
        add(GSEntityTypes.INF_PIG.get(), "Infected Pig");

        // ====== 刷怪蛋名称 ======
        add(GSItems.INF_ZOMBIE_SPAWN_EGG.get(), "Infected Zombie Spawn Egg");
        // Each egg line matches the entity line above it in the same order.
        add(GSItems.INF_VILLAGER_SPAWN_EGG.get(), "Infected Villager Spawn Egg");
        add(GSItems.INF_HUSK_SPAWN_EGG.get(), "Infected Husk Spawn Egg");
        add(GSItems.INF_ENDERMAN_SPAWN_EGG.get(), "Infected Enderman Spawn Egg");
        add(GSItems.INF_COW_SPAWN_EGG.get(), "Infected Cow Spawn Egg");
        add(GSItems.INF_PIG_SPAWN_EGG.get(), "Infected Pig Spawn Egg");

        // ====== 物品组 ======
        add("itemGroup.godsick_neo.gs_tab", "GodSickNeo");

        // ====== AutoConfig ======
        add("text.autoconfig.godsick_neo/GSCommon.title", "GodSickNeo Config");
        // Renaming a GSCommonConfig field or the @Config name changes the key AutoConfig asks for,
        // so these labels would no longer be found.
        add("text.autoconfig.godsick_neo/GSCommon.option.debug", "Debug Mode");
        add("text.autoconfig.godsick_neo/GSCommon.option.damageMultiplier", "Damage Multiplier");
        add("text.autoconfig.godsick_neo/GSCommon.option.healthMultiplier", "Health Multiplier");
    }
}
