/*
 * Tests the common config file through GSConfigHelper: that setup writes GSCommon.toml with
 * default values, that loadAll reads an edited file back, that an out-of-range edit is refused,
 * and that saveAll writes in-memory edits so loadAll returns them. After each test the file is
 * deleted and loadAll is called, so the next test starts from default values.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import me.shedaniel.autoconfig.ConfigData;

import org.prisalor.godsick_neo.config.GSConfigHelper;
import org.prisalor.godsick_neo.config.data.GSCommonConfig;

class ConfigTest {
    static final Path FILE = TestGame.DIR.resolve("config/godsick_neo/GSCommon.toml");

    @AfterEach
    void backToDefaults() throws IOException {
        Files.delete(FILE);
        GSConfigHelper.loadAll();
    }

    @Test
    void commonSetupWritesTheDefaultsAndEditsAreReadBackOrRefused() throws IOException {
        String written = Files.readString(FILE);
        assertTrue(written.contains("debug = false") && written.contains("damageMultiplier = 1.0")
                && written.contains("healthMultiplier = 1.0"), written);
        Files.writeString(FILE, written.replace("damageMultiplier = 1.0", "damageMultiplier = 2.5"));
        GSConfigHelper.loadAll();
        assertEquals(2.5f, GSConfigHelper.getCommonConfig().damageMultiplier);
        // This edit starts from the original text, so the file holds damageMultiplier 1.0; 0.05 is
        // below the 0.1 bound, and damageMultiplier reading 1.0 rather than the 2.5 loaded before
        // shows a refused file does not keep the previous in-memory values.
        Files.writeString(FILE, written.replace("healthMultiplier = 1.0", "healthMultiplier = 0.05"));
        GSConfigHelper.loadAll();
        assertEquals(1.0f, GSConfigHelper.getCommonConfig().healthMultiplier);
        assertEquals(1.0f, GSConfigHelper.getCommonConfig().damageMultiplier);
    }

    @Test
    void validationRejectsValuesBelowEachBound() {
        GSCommonConfig config = new GSCommonConfig();
        config.damageMultiplier = 0f;
        config.healthMultiplier = 0.1f;
        // 0 and 0.1 are the bounds themselves and pass, so both checks are inclusive; each failure
        // message names its field and bound.
        assertDoesNotThrow(config::validatePostLoad);
        config.damageMultiplier = -0.5f;
        assertEquals("damageMultiplier must be >= 0",
                assertThrows(ConfigData.ValidationException.class, config::validatePostLoad).getMessage());
        config.damageMultiplier = 0f;
        config.healthMultiplier = 0.05f;
        assertEquals("healthMultiplier must be >= 0.1",
                assertThrows(ConfigData.ValidationException.class, config::validatePostLoad).getMessage());
    }

    @Test
    void saveAllThenLoadAllKeepsAnEditedValue() {
        // The in-memory value is overwritten with 1 after saving, so reading 3 afterwards can only
        // come from the file.
        GSConfigHelper.getCommonConfig().healthMultiplier = 3f;
        GSConfigHelper.saveAll();
        GSConfigHelper.getCommonConfig().healthMultiplier = 1f;
        GSConfigHelper.loadAll();
        assertEquals(3f, GSConfigHelper.getCommonConfig().healthMultiplier);
    }
}
