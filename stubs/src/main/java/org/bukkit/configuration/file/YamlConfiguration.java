/* Stand-in of the Paper API for this project: a configuration read and written as YAML through snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private static final Logger LOGGER = Logger.getLogger(YamlConfiguration.class.getName());
    public YamlConfiguration() {
    }
    /** A missing or unreadable file gives an empty configuration (logged). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException | InvalidConfigurationException e) {
            // A missing file is caught and logged here as SEVERE too, unlike Bukkit, which skips
            // logging when the file is not found.
            LOGGER.log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (reader) {
            StringWriter text = new StringWriter();
            reader.transferTo(text);
            config.loadFromString(text.toString());
        } catch (IOException | InvalidConfigurationException e) {
            LOGGER.log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return config;
    }
    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setWidth(Integer.MAX_VALUE);
        // Only the values are dumped and only the header is written above them, unlike Bukkit,
        // which also keeps comments on keys when it parses comments.
        String body = new Yaml(options).dump(values(this));
        if (body.equals("{}\n")) body = "";
        StringBuilder text = new StringBuilder();
        for (String line : options().getHeader()) text.append(line.isEmpty() ? "#" : "# " + line).append('\n');
        if (text.length() > 0) text.append('\n');
        return text.append(body).toString();
    }
    // Plain maps of a section.
    private static Map<String, Object> values(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            values.put(key, value instanceof ConfigurationSection child ? values(child) : value);
        }
        return values;
    }
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (loaded != null && !(loaded instanceof Map)) throw new InvalidConfigurationException("The top level is not a map");
        map.clear();
        List<String> header = new ArrayList<>();
        for (String line : contents.split("\r?\n", -1)) {
            if (!line.startsWith("#")) {
                if (!line.isBlank()) header.clear(); // comment lines right before content belong to it
                break;
            }
            header.add(line.startsWith("# ") ? line.substring(2) : line.substring(1));
        }
        options().setHeader(header);
        if (loaded != null) ((Map<?, ?>) loaded).forEach((k, v) -> set(String.valueOf(k), v));
    }
}
