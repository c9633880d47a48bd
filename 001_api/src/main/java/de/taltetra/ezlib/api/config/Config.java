package de.taltetra.ezlib.api.config;

/**
 * This interface should be implemented in every config coming with this library.
 */
public interface Config
{
    /**
     * This method will be used to set a config value. (key, value)
     * @param key The key of the new value.
     * @param value The value to set.
     */
    void set(String key , Object value);

    /**
     * This method removes a value from the config.
     * @param key The key of the value to remove.
     */
    void remove(String key);

    /**
     * This method gets a value from the config.
     * @param key The key of the value to get.
     * @return The value at the given key.
     */
    Object getObject(String key);

    /**
     * This method adds a default value to the config.
     * @param key The key of the value.
     * @param defaultValue The default value.
     */
    void addDefault(String key , Object defaultValue);
}
