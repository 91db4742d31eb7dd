/* Stand-in of the Paper API for this project: a section of a configuration; paths use '.' between keys. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    boolean contains(String path);
    @Nullable Object get(String path);
    @Nullable Object get(String path, @Nullable Object def);
    void set(String path, @Nullable Object value);
    ConfigurationSection createSection(String path);
    @Nullable String getString(String path);
    @Nullable String getString(String path, @Nullable String def);
    int getInt(String path);
    boolean getBoolean(String path);
    double getDouble(String path);
    List<String> getStringList(String path);
    @Nullable ConfigurationSection getConfigurationSection(String path);
    boolean isConfigurationSection(String path);
}
