// Stand-in for InfCore's EvolutionDataProvider: writes a mod's evolution rules to data/<modid>/evolution/<name>.json.
package org.prisalor.infcore.core.datagen;

import java.io.IOException;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.prisalor.infcore.core.evolution.EvolutionEntry;

public abstract class EvolutionDataProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final String name;

    protected EvolutionDataProvider(PackOutput output, String modid, String name) {
        this.output = output;
        this.modid = modid;
        this.name = name;
    }

    public abstract List<EvolutionEntry> buildEntries();

    protected EvolutionEntry entry(String group, EntityType<?> source, boolean flagA, boolean flagB,
                                   List<EvolutionEntry.Target> targets) {
        return new EvolutionEntry(group, ForgeRegistries.ENTITY_TYPES.getKey(source), flagA, flagB, targets);
    }

    protected EvolutionEntry.Target target(EntityType<?> type, int weight) {
        return new EvolutionEntry.Target(ForgeRegistries.ENTITY_TYPES.getKey(type), weight);
    }

    @Override
    public void run() throws IOException {
        JsonArray entries = new JsonArray();
        for (EvolutionEntry entry : buildEntries()) {
            JsonObject json = new JsonObject();
            json.addProperty("group", entry.group());
            json.addProperty("source", entry.source().toString());
            json.addProperty("flagA", entry.flagA());
            json.addProperty("flagB", entry.flagB());
            JsonArray targets = new JsonArray();
            for (EvolutionEntry.Target target : entry.targets()) {
                JsonObject t = new JsonObject();
                t.addProperty("type", target.type().toString());
                t.addProperty("weight", target.weight());
                targets.add(t);
            }
            json.add("targets", targets);
            entries.add(json);
        }
        JsonObject root = new JsonObject();
        root.add("entries", entries);
        output.writeJson("data/" + modid + "/evolution/" + name + ".json", root);
    }
}
