/*
 * Supplies the entries that the inherited EvolutionDataProvider writes as the "default" evolution
 * data for godsick_neo; GSDataGenEvent adds it only when server data is requested. Each entry is
 * built with the inherited entry and target helpers from the key "inf", one vanilla source type,
 * two false flags and one infected target paired with 100.
 */
package org.prisalor.godsick_neo.datagen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.PackOutput;
import net.minecraft.world.entity.EntityType;

import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.infcore.core.datagen.EvolutionDataProvider;
import org.prisalor.infcore.core.evolution.EvolutionEntry;

/**
 * 进化注册表数据生成器
 *
 * <p>由 {@link #buildEntries()} 提供的条目生成 "default" 进化数据。</p>
 */
public class GSEvolutionDataProvider extends EvolutionDataProvider {

    /**
     * Namespace and data name are fixed, so every instance writes to the same place.
     */
    public GSEvolutionDataProvider(PackOutput packOutput) {
        super(packOutput, "godsick_neo", "default");
    }

    /**
     * Builds a new list on each call, in the order of the add calls below.
     */
    @Override
    public List<EvolutionEntry> buildEntries() {
        // A mutable list, so more entries can be appended before it is returned.
        List<EvolutionEntry> entries = new ArrayList<>();

        // 僵尸 -> 感染僵尸
        entries.add(entry("inf",
            EntityType.f_20501_,
            false, false,
            List.of(target(GSEntityTypes.INF_ZOMBIE.get(), 100))));

        // 村民 -> 感染村民
        entries.add(entry("inf",
            EntityType.f_20492_,
            false, false,
            List.of(target(GSEntityTypes.INF_VILLAGER.get(), 100))));

        // 尸壳 -> 感染尸壳
        entries.add(entry("inf",
            EntityType.f_20458_,
            false, false,
            List.of(target(GSEntityTypes.INF_HUSK.get(), 100))));

        // 末影人 -> 感染末影人
        entries.add(entry("inf",
            EntityType.f_20566_,
            false, false,
            List.of(target(GSEntityTypes.INF_ENDERMAN.get(), 100))));

        // 牛 -> 感染牛
        entries.add(entry("inf",
            EntityType.f_20557_,
            false, false,
            List.of(target(GSEntityTypes.INF_COW.get(), 100))));

        // 猪 -> 感染猪
        entries.add(entry("inf",
            EntityType.f_20510_,
            false, false,
            List.of(target(GSEntityTypes.INF_PIG.get(), 100))));

        // Six entries; the GSEntityTypes get() calls above need the registry entries to exist,
        // which holds during data generation.
        return entries;
    }
}
