// Stand-in for Cloth Config's Toml4jConfigSerializer: keeps a config in config/<name>.toml via toml4j.
package me.shedaniel.autoconfig.serializer;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.minecraftforge.fml.loading.FMLPaths;

public class Toml4jConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Class<T> configClass;
    private final Path file;

    public Toml4jConfigSerializer(Config definition, Class<T> configClass) {
        this.configClass = configClass;
        this.file = FMLPaths.CONFIGDIR.get().resolve(definition.name() + ".toml");
    }

    @Override
    public void serialize(T config) throws SerializationException {
        try {
            Files.createDirectories(file.getParent());
            new TomlWriter().write(config, file.toFile());
        } catch (IOException | RuntimeException e) {
            throw new SerializationException("cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    @Override
    public T deserialize() throws SerializationException {
        try {
            // Reads even when the file is missing and then fails with SerializationException;
            // Cloth Config's version returns the defaults instead.
            return new Toml().read(file.toFile()).to(configClass);
        } catch (RuntimeException e) {
            throw new SerializationException("cannot read " + file + ": " + String.valueOf(e.getMessage()).strip(), e);
        }
    }

    @Override
    public T createDefault() {
        try {
            // Needs an accessible no-arg constructor, whereas Cloth Config sets the constructor
            // accessible, so private ones work there.
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(configClass.getName() + " needs a public no-arg constructor", e);
        }
    }

    @Override
    public boolean fileExists() {
        return Files.isRegularFile(file);
    }
}
