/* Stand-in of the Paper API for this project: a root configuration section with defaults. */
package org.bukkit.configuration;

import org.jetbrains.annotations.Nullable;

public interface Configuration extends ConfigurationSection {
    @Nullable Configuration getDefaults();
}
