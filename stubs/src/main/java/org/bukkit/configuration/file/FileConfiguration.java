/* Stand-in of the Paper API for this project: a configuration that is saved to and loaded from text. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private Configuration defaults;
    /**
     * Null is accepted here and clears the defaults, unlike Bukkit, which rejects null defaults.
     */
    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }
    @Override
    public Configuration getDefaults() {
        return defaults;
    }
    public FileConfigurationOptions options() {
        return options;
    }
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) Files.createDirectories(parent.toPath());
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
    public abstract String saveToString();
}
