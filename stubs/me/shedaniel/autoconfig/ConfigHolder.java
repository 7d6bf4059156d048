// Stand-in for Cloth Config's ConfigHolder: the live config object, loaded from and saved to disk.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import me.shedaniel.autoconfig.serializer.ConfigSerializer.SerializationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigHolder<T extends ConfigData> {
    private static final Logger LOGGER = LoggerFactory.getLogger("AutoConfig");

    private final String name;
    private final ConfigSerializer<T> serializer;
    private T config;

    /**
     * Starts from the defaults and never reads the file here, unlike Cloth Config, whose holder
     * loads on creation; call load to read it.
     */
    ConfigHolder(String name, ConfigSerializer<T> serializer) {
        this.name = name;
        this.serializer = serializer;
        this.config = serializer.createDefault();
    }

    /**
     * Returns nothing in this stub, where Cloth Config's load reports whether it succeeded.
     */
    public void load() {
        try {
            if (!serializer.fileExists()) {
                config = serializer.createDefault();
                serializer.serialize(config);
                return;
            }
            T loaded = serializer.deserialize();
            loaded.validatePostLoad();
            config = loaded;
        } catch (ConfigData.ValidationException e) {
            LOGGER.error("Config {} failed validation: {}; using the defaults", name, e.getMessage());
            config = serializer.createDefault();
        } catch (SerializationException e) {
            LOGGER.error("Config {} could not be loaded: {}; using the defaults", name, e.getMessage());
            config = serializer.createDefault();
        }
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (SerializationException e) {
            LOGGER.error("Config {} could not be saved: {}", name, e.getMessage());
        }
    }

    public T getConfig() {
        return config;
    }
}
