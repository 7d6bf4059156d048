/*
 * Runs the data generator entry point Main.main and checks what the mod's providers write. The
 * first test generates everything into a temporary folder, checks the language files, an item
 * model and the evolution data, then compares each of the nine files as text with the shipped copy
 * under src/generated/resources, so any generator change must be matched by regenerating those
 * files. The second runs server data alone, then runs client data against a copy of the item
 * textures with one removed and expects the run to fail naming that texture.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.data.Main;

class DataGenTest {
    static final Path EXISTING = Path.of("../src/main/resources");
    static final Path SHIPPED = Path.of("../src/generated/resources");

    /**
     * getAsJsonObject throws if the file's top level is an array or a plain value, so each file
     * read this way must hold one JSON object.
     */
    static JsonObject json(Path file) throws IOException {
        return new JsonParser().parse(Files.readString(file)).getAsJsonObject();
    }

    /**
     * Returns regular files only, relative to root and sorted, so two listings compare with
     * assertEquals and each path can be resolved against another root; the try-with-resources
     * closes the stream that Files.walk keeps open on directories.
     */
    static List<Path> files(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).map(root::relativize).sorted().toList();
        }
    }

    @Test
    void theGeneratorWritesLanguagesModelsAndEvolutionDataAsShipped(@TempDir Path out) throws IOException {
        // --existing points at the hand-made resources, which the second test shows is where the
        // texture check looks; --all runs both client and server providers.
        Main.main(new String[] {"--output", out.toString(), "--existing", EXISTING.toString(), "--all"});
        JsonObject en = json(out.resolve("assets/godsick_neo/lang/en_us.json"));
        JsonObject zh = json(out.resolve("assets/godsick_neo/lang/zh_cn.json"));
        // Both language files must have the same key set; 17 is the present number of entries.
        assertEquals(en.keySet(), zh.keySet());
        assertEquals(17, en.size());
        assertEquals("Infected Pig Spawn Egg", en.get("item.godsick_neo.inf_pig_spawn_egg").getAsString());
        assertEquals("感染末影人", zh.get("entity.godsick_neo.inf_enderman").getAsString());
        JsonObject pigEgg = json(out.resolve("assets/godsick_neo/models/item/inf_pig_spawn_egg.json"));
        assertEquals("minecraft:item/generated", pigEgg.get("parent").getAsString());
        assertEquals("godsick_neo:item/inf_pig_spawn_egg", pigEgg.getAsJsonObject("textures").get("layer0").getAsString());
        // entries.get(1) depends on the order the provider writes entries; the second entry is the
        // one whose source is minecraft:villager, with one target of weight 100.
        var entries = json(out.resolve("data/godsick_neo/evolution/default.json")).getAsJsonArray("entries");
        assertEquals(6, entries.size());
        JsonObject villager = entries.get(1).getAsJsonObject();
        assertEquals("inf", villager.get("group").getAsString());
        assertEquals("minecraft:villager", villager.get("source").getAsString());
        JsonObject target = villager.getAsJsonArray("targets").get(0).getAsJsonObject();
        assertEquals("godsick_neo:inf_villager", target.get("type").getAsString());
        assertEquals(100, target.get("weight").getAsInt());
        // Nine files in total; the loop requires each to match the shipped file at the same
        // relative path, and a shipped file that does not exist makes Files.readString throw.
        assertEquals(9, files(out).size());
        for (Path file : files(out)) {
            assertEquals(Files.readString(SHIPPED.resolve(file)), Files.readString(out.resolve(file)), file.toString());
        }
    }

    @Test
    void serverDataAloneAndAMissingTextureFailsTheRun(@TempDir Path out, @TempDir Path existing) throws IOException {
        // With --server only and no --existing, the single output is the evolution data, so server
        // data needs no textures.
        Main.main(new String[] {"--output", out.toString(), "--server"});
        assertEquals(List.of(Path.of("data/godsick_neo/evolution/default.json")), files(out));

        Path textures = existing.resolve("assets/godsick_neo/textures/item");
        Files.createDirectories(textures);
        for (Path file : files(EXISTING.resolve("assets/godsick_neo/textures/item"))) {
            Files.copy(EXISTING.resolve("assets/godsick_neo/textures/item").resolve(file), textures.resolve(file));
        }
        // Removing one texture from the copy is enough to fail the client run; the exception
        // message names the missing texture's id.
        Files.delete(textures.resolve("inf_cow_spawn_egg.png"));
        IllegalArgumentException failure = assertThrows(IllegalArgumentException.class, () -> Main.main(
                new String[] {"--output", existing.resolve("out").toString(), "--existing", existing.toString(), "--client"}));
        assertTrue(failure.getMessage().contains("godsick_neo:item/inf_cow_spawn_egg"));
        // The failed client-only run leaves no data folder in its output.
        assertFalse(Files.exists(existing.resolve("out/data")));
    }
}
