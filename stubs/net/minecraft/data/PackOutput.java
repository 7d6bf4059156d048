// Stand-in for Minecraft's PackOutput: the folder that generated files are written into.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public record PackOutput(Path outputFolder) {
    /** Writes pretty JSON to a path inside the output folder. */
    public void writeJson(String relativePath, JsonElement json) throws IOException {
        Path file = outputFolder.resolve(relativePath);
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n",
                StandardCharsets.UTF_8);
    }
}
