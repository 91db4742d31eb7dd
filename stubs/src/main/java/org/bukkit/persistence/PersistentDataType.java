/* Stand-in of the Paper API for this project: the value types a persistent data container stores. */
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = primitive(String.class);
    Class<P> getPrimitiveType();
    Class<C> getComplexType();
    private static <T> PersistentDataType<T, T> primitive(Class<T> type) {
        return new PersistentDataType<>() {
            @Override
            public Class<T> getPrimitiveType() {
                return type;
            }
            @Override
            public Class<T> getComplexType() {
                return type;
            }
        };
    }
}
