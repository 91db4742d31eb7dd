/* Stand-in of the Paper API for this project: a "namespace:key" identifier. */
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern KEY = Pattern.compile("[a-z0-9/._-]+");
    private final String namespace;
    private final String key;
    public NamespacedKey(String namespace, String key) {
        if (!NAMESPACE.matcher(namespace).matches()) throw new IllegalArgumentException("Invalid namespace: " + namespace);
        if (!KEY.matcher(key).matches()) throw new IllegalArgumentException("Invalid key: " + key);
        this.namespace = namespace;
        this.key = key;
    }
    public NamespacedKey(Plugin plugin, String key) {
        // Bukkit lowercases the key here as well; this stub keeps it as given, so a key with
        // capitals throws.
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }
    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }
    public static @Nullable NamespacedKey fromString(String string) {
        // An empty string gives null here, whereas Bukkit rejects it with an
        // IllegalArgumentException.
        String[] parts = string.split(":", -1);
        if (parts.length > 2) return null;
        String ns = parts.length == 2 && !parts[0].isEmpty() ? parts[0] : MINECRAFT;
        String key = parts[parts.length - 1];
        return NAMESPACE.matcher(ns).matches() && KEY.matcher(key).matches() ? new NamespacedKey(ns, key) : null;
    }
    public String getNamespace() {
        return namespace;
    }
    public String getKey() {
        return key;
    }
    public String asString() {
        return namespace + ":" + key;
    }
    @Override
    public String toString() {
        return asString();
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && namespace.equals(k.namespace) && key.equals(k.key);
    }
    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + key.hashCode();
    }
}
