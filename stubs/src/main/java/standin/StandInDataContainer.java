/* Stand-in of the Paper API for this project: a persistent data container kept in memory. */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StandInDataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>(); // key -> primitive value
    public StandInDataContainer() {
    }
    public StandInDataContainer(StandInDataContainer other) {
        values.putAll(other.values);
    }
    boolean isEmpty() {
        return values.isEmpty();
    }
    // The stand-in's types are all primitive: the complex value is the stored value.
    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        // A null key or value throws NullPointerException here, where Paper rejects it with
        // IllegalArgumentException.
        values.put(Objects.requireNonNull(key), type.getPrimitiveType().cast(Objects.requireNonNull(value)));
    }
    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value == null) return null;
        if (!type.getPrimitiveType().isInstance(value)) {
            throw new IllegalArgumentException(key + " holds a " + value.getClass().getSimpleName() + ", not a " + type.getPrimitiveType().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }
    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof StandInDataContainer c && values.equals(c.values);
    }
    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
