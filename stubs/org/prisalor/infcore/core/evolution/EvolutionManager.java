// Stand-in for InfCore's EvolutionManager: loads every data/<ns>/evolution/*.json on the class path and replaces entities by weighted evolution targets.
package org.prisalor.infcore.core.evolution;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.prisalor.infcore.api.event.EntityEvolveEvent;

public final class EvolutionManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("InfCore");
    /** evolution type -> source entity id -> weighted targets */
    private static final Map<ResourceLocation, Map<ResourceLocation, List<EvolutionEntry.Target>>> RULES = new HashMap<>();
    /** evolution type -> source entity id -> target entity id; these win over the data and survive reloads */
    private static final Map<ResourceLocation, Map<ResourceLocation, ResourceLocation>> OVERRIDES = new HashMap<>();

    private EvolutionManager() {}

    public static void forceReload() {
        RULES.clear();
        int count = 0;
        for (Path root : ModLoader.rootsHolding("data")) {
            try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("evolution")
                        && f.toString().endsWith(".json")).toList()) {
                    String namespace = file.getParent().getParent().getFileName().toString();
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        for (JsonElement element : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("entries")) {
                            JsonObject entry = element.getAsJsonObject();
                            List<EvolutionEntry.Target> targets = RULES
                                    .computeIfAbsent(new ResourceLocation(namespace, entry.get("group").getAsString()), t -> new HashMap<>())
                                    .computeIfAbsent(new ResourceLocation(entry.get("source").getAsString()), s -> new ArrayList<>());
                            for (JsonElement target : entry.getAsJsonArray("targets")) {
                                targets.add(new EvolutionEntry.Target(new ResourceLocation(target.getAsJsonObject().get("type").getAsString()),
                                        target.getAsJsonObject().get("weight").getAsInt()));
                            }
                            count++;
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not load evolution data under " + root, e);
            }
        }
        LOGGER.info("Loaded {} evolution rules in {} evolution types", count, RULES.size());
    }

    private static List<EvolutionEntry.Target> targets(ResourceLocation evolutionType, ResourceLocation source) {
        ResourceLocation override = OVERRIDES.getOrDefault(evolutionType, Map.of()).get(source);
        if (override != null) return List.of(new EvolutionEntry.Target(override, 1));
        return RULES.getOrDefault(evolutionType, Map.of()).getOrDefault(source, List.of());
    }

    /** A target drawn by weight; weights that add up to nothing give the first target. */
    public static EvolutionEntry.Target chooseTarget(List<EvolutionEntry.Target> targets, RandomSource random) {
        int total = targets.stream().mapToInt(EvolutionEntry.Target::weight).sum();
        if (total <= 0) return targets.get(0);
        int roll = random.m_188503_(total);
        for (EvolutionEntry.Target target : targets) {
            roll -= target.weight();
            if (roll < 0) return target;
        }
        return targets.get(targets.size() - 1);
    }

    public static boolean applyEvolution(ServerLevel level, LivingEntity source, ResourceLocation evolutionType) {
        List<EvolutionEntry.Target> targets = targets(evolutionType, ForgeRegistries.ENTITY_TYPES.getKey(source.getType()));
        if (targets.isEmpty()) return false;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.get(chooseTarget(targets, level.random).type());
        if (type == null) return false;
        Entity result = type.create(level);
        result.copyPosition(source);
        source.discard();
        level.addFreshEntity(result);
        MinecraftForge.EVENT_BUS.post(new EntityEvolveEvent(level, source, result));
        return true;
    }

    public static boolean hasEvolveRule(LivingEntity source) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(source.getType());
        return RULES.values().stream().anyMatch(rules -> rules.containsKey(id))
                || OVERRIDES.values().stream().anyMatch(overrides -> overrides.containsKey(id));
    }

    public static boolean hasEvolveRule(EntityType<?> type, ResourceLocation evolutionType) {
        return !targets(evolutionType, ForgeRegistries.ENTITY_TYPES.getKey(type)).isEmpty();
    }

    /** Each override is "<source id>=<target id>"; a later one for the same source replaces the earlier. */
    public static void mergeOverrides(ResourceLocation evolutionType, List<String> overrides) {
        Map<ResourceLocation, ResourceLocation> merged = OVERRIDES.computeIfAbsent(evolutionType, t -> new HashMap<>());
        for (String override : overrides) {
            String[] parts = override.split("=");
            if (parts.length != 2) throw new IllegalArgumentException("Evolution override must be source=target: " + override);
            merged.put(new ResourceLocation(parts[0].trim()), new ResourceLocation(parts[1].trim()));
        }
    }
}
