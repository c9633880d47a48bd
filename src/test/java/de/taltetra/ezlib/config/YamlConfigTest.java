/*
 * Tests YamlConfig against real files in a JUnit temporary directory. The tests expect the
 * following: values set on one instance can be read back by a second instance on the same path;
 * getObject wraps a value in an ObjectConverter, while getAsObject returns the value itself;
 * addDefault only fills keys that have no value; and a file whose content is no YAML map gives
 * null reads and refuses writes.
 */
package de.taltetra.ezlib.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.taltetra.ezlib.api.config.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YamlConfigTest {

    @TempDir
    Path dir;

    @Test
    void setValuesPersistInANewFile() {
        // The "plugin" subfolder does not yet exist in the fresh temp directory.
        final String folder = this.dir.resolve("plugin").toString();
        final Config config = new YamlConfig(folder, "config.yml");
        config.set("name", "x");
        config.set("count", 3);

        // This is a separate instance on the same file, so the assertions expect both sets to have
        // been written out.
        final YamlConfig reread = new YamlConfig(folder, "config.yml");
        assertEquals("x", reread.getObject("name").getObject());
        assertEquals(3, reread.getAsObject("count"));
    }

    @Test
    void removeAndDefaults() {
        final YamlConfig config = new YamlConfig(this.dir.toString(), "config.yml");
        config.set("kept", "set");
        config.set("gone", "y");
        config.remove("gone");
        // "kept" already holds "set", so this default is expected not to replace it, as the
        // assertion on the next lines shows.
        config.addDefault("kept", "default");
        config.addDefault("filled", "default");

        assertNull(config.getObject("gone").getObject());
        assertEquals("set", config.getAsObject("kept"));
        assertEquals("default", config.getAsObject("filled"));
    }

    @Test
    void fileThatIsNoMapGivesNullAndRefusesSet() throws IOException {
        Files.writeString(this.dir.resolve("config.yml"), "just text");
        final YamlConfig config = new YamlConfig(this.dir.toString(), "config.yml");

        // Here getObject returns null itself, not a wrapper holding null as in removeAndDefaults.
        assertNull(config.getObject("name"));
        assertNull(config.getAsObject("name"));
        assertThrows(RuntimeException.class, () -> config.set("name", "x"));
    }
}
