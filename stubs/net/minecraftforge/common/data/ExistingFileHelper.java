// Stand-in for Forge's ExistingFileHelper: tells whether an asset exists in the --existing folders; the game's own (minecraft) assets count as present.
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final List<Path> existingFolders;

    public ExistingFileHelper(List<Path> existingFolders) {
        this.existingFolders = existingFolders;
    }

    public boolean exists(ResourceLocation location, String prefix, String suffix) {
        if (location.getNamespace().equals("minecraft")) return true;
        String path = "assets/" + location.getNamespace() + "/" + prefix + "/" + location.m_135815_() + suffix;
        return existingFolders.stream().anyMatch(folder -> Files.exists(folder.resolve(path)));
    }
}
