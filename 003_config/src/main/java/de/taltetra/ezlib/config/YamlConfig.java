/*
 * Stores key-value settings in one YAML file that holds a single top-level map, and keeps no copy
 * in memory. Every getter and setter parses the whole file again, and each change rewrites the
 * whole file. The constructor seeds a new file with an empty map so later reads find a map.
 * addDefault combines getAsObject and set to write a value only when none is present.
 */
package de.taltetra.ezlib.config;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import de.taltetra.ezlib.api.config.Config;
import de.taltetra.ezlib.object.ObjectConverter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * A config that loads and saves its data as a map in a single YAML file.
 *
 * @see Config
 */
public class YamlConfig implements Config {

    private final YAMLMapper yamlMapper;
    private final File configFile;

    /**
     * Creates a new config, creating the folder and the file if they don't exist yet
     * @param path      The path of the folder containing the config
     * @param configName    The name of the config file
     */
    public YamlConfig(final String path, final String configName) {
        final File folder = new File(path);
        this.configFile = new File(path + "/" + configName);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        if (!configFile.exists()) {
            try {
                this.configFile.createNewFile();
                // An empty map is written so that the first readValue in set or in the getters
                // yields a map instead of failing on an empty document.
                Files.writeString(this.configFile.toPath(), "{}");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            this.yamlMapper = new YAMLMapper();
            // With this feature off, objects with no serializable properties are written as empty
            // maps instead of raising an error. This applies only when the file was just created
            // here.
            this.yamlMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        } else {
            this.yamlMapper = new YAMLMapper();
        }
    }

    /**
     * Reads the full map, changes it and writes it back, so an existing key is overwritten. The
     * value must be something Jackson can serialize, and IO failures are rethrown unchecked.
     */
    public void set(final String key, final Object value) {
        try {
            final Map<String, Object> map =
                    this.yamlMapper.readValue(this.configFile, new TypeReference<Map<String, Object>>() {});

            map.put(key, value);

            this.yamlMapper.writeValue(this.configFile, map);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void remove(final String key) {
        try {
            final Map<String, Object> map =
                    this.yamlMapper.readValue(this.configFile, new TypeReference<Map<String, Object>>() {});

            // Removing an absent key leaves the map unchanged, but the file is still rewritten.
            map.remove(key);

            this.yamlMapper.writeValue(this.configFile, map);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ObjectConverter getObject(final String key) {
        try {
            final Map<String, Object> map =
                    this.yamlMapper.readValue(this.configFile, new TypeReference<Map<String, Object>>() {});

            // A missing key gives a converter wrapping null; null itself is returned only on an IO
            // failure.
            final Object value = map.get(key);

            return new ObjectConverter(value);
        } catch (IOException e) {
            return null;
        }
    }

    public Object getAsObject(final String key) {
        try {
            final Map<String, Object> map =
                    this.yamlMapper.readValue(this.configFile, new TypeReference<Map<String, Object>>() {});

            return map.get(key);
        } catch (IOException e) {
            return null;
        }
    }

    public void addDefault(final String key, final Object value) {
        // A key stored with an explicit null counts as absent. For example, a file holding "port:
        // null" followed by addDefault("port", 8080) ends up with 8080.
        if (this.getAsObject(key) != null) return;

        this.set(key, value);
    }
}
