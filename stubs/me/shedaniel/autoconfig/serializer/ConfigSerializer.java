// Stand-in for Cloth Config's ConfigSerializer: writes and reads one config object.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.annotation.Config;

public interface ConfigSerializer<T> {
    void serialize(T config) throws SerializationException;

    T deserialize() throws SerializationException;

    T createDefault();

    /**
     * Not in Cloth Config's interface; ConfigHolder asks it before calling deserialize.
     */
    boolean fileExists();

    @FunctionalInterface
    interface Factory<T> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }

    class SerializationException extends Exception {
        public SerializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
