/* Stand-in of the Paper API for this project: a configuration section kept in memory (keys in insertion order). */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>(); // key -> value or child section
    private final MemorySection root;
    private final String fullPath; // from the root, "" for the root
    protected MemorySection() {
        root = this;
        fullPath = "";
    }
    private MemorySection(MemorySection parent, String key) {
        root = parent.root;
        fullPath = parent.fullPath.isEmpty() ? key : parent.fullPath + "." + key;
    }
    private Object raw(String path) {
        if (path.isEmpty()) return this;
        MemorySection section = this;
        String[] keys = path.split("\\.", -1);
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.map.get(keys[i]) instanceof MemorySection child)) return null;
            section = child;
        }
        return section.map.get(keys[keys.length - 1]);
    }
    // The value of the same path in the root's defaults.
    private Object defaultValue(String path) {
        Configuration defaults = root instanceof Configuration c ? c.getDefaults() : null;
        if (defaults == null) return null;
        return defaults.get(fullPath.isEmpty() ? path : path.isEmpty() ? fullPath : fullPath + "." + path);
    }
    private <T> T typed(String path, Class<T> type, T zero) {
        Object value = raw(path);
        if (type.isInstance(value)) return type.cast(value);
        Object def = defaultValue(path);
        return type.isInstance(def) ? type.cast(def) : zero;
    }
    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection child) {
                for (String sub : child.getKeys(true)) keys.add(key + "." + sub);
            }
        });
        return keys;
    }
    @Override
    public Object get(String path) {
        Object value = raw(path);
        return value != null ? value : defaultValue(path);
    }
    /**
     * A Map value is turned into a child section here, while Bukkit stores it unchanged. A null
     * value still creates any missing parent sections, which Bukkit skips by returning early.
     */
    public void set(String path, Object value) {
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot set to an empty path");
        int dot = path.lastIndexOf('.');
        MemorySection section = dot < 0 ? this : sectionAt(path.substring(0, dot));
        String key = path.substring(dot + 1);
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map<?, ?> values) {
            MemorySection child = new MemorySection(section, key);
            section.map.put(key, child);
            values.forEach((k, v) -> child.set(String.valueOf(k), v));
        } else {
            section.map.put(key, value);
        }
    }
    // The section at path, created (replacing plain values) where missing.
    private MemorySection sectionAt(String path) {
        MemorySection section = this;
        for (String key : path.split("\\.", -1)) {
            MemorySection parent = section;
            section = parent.map.get(key) instanceof MemorySection child ? child : new MemorySection(parent, key);
            parent.map.put(key, section);
        }
        return section;
    }
    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }
    @Override
    public String getString(String path, String def) {
        Object value = raw(path);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }
    @Override
    public int getInt(String path) {
        return typed(path, Number.class, 0).intValue();
    }
    public boolean getBoolean(String path) {
        return typed(path, Boolean.class, false);
    }
    public double getDouble(String path) {
        return typed(path, Number.class, 0).doubleValue();
    }
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        for (Object o : typed(path, List.class, List.of())) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) strings.add(String.valueOf(o));
        }
        return strings;
    }
    /**
     * Unlike Bukkit, a value that is not a section still falls back to the defaults here. A
     * section found only in the defaults is returned as it is, where Bukkit creates a new empty
     * section at this path.
     */
    public ConfigurationSection getConfigurationSection(String path) {
        return typed(path, ConfigurationSection.class, null);
    }
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', keys=" + map.keySet() + "]";
    }
}
