// Stand-in for Minecraft's data generator entry point: loads the mods, gathers their providers and runs them into --output.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        Path output = null;
        List<Path> existing = new ArrayList<>();
        boolean client = false;
        boolean server = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--output" -> output = Path.of(args[++i]);
                case "--existing" -> existing.add(Path.of(args[++i]));
                case "--client" -> client = true;
                case "--server" -> server = true;
                case "--all" -> client = server = true;
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        // --output has no default here, whereas the real data generator writes to a folder named
        // generated when the option is absent.
        if (output == null) throw new IllegalArgumentException("--output <folder> is required");
        ModLoader.loadMods();
        DataGenerator generator = new DataGenerator(new PackOutput(output));
        ModLoader.postToModBuses(new GatherDataEvent(generator, new ExistingFileHelper(existing), client, server));
        generator.run();
        System.out.println("Data generated into " + output);
    }
}
