/* Stand-in of the Paper API for this project: a section of a configuration; paths use '.' between keys. */
package org.bukkit.configuration;

import java.util.Set;
import org.jetbrains.annotations.Nullable;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    @Nullable Object get(String path);
    @Nullable String getString(String path);
    @Nullable String getString(String path, @Nullable String def);
    int getInt(String path);
}
