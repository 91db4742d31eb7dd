/* Stand-in of the Paper API for this project: a trim (material + pattern) on a piece of armor. */
package org.bukkit.inventory.meta.trim;

public class ArmorTrim {
    private final TrimMaterial material;
    private final TrimPattern pattern;
    public ArmorTrim(TrimMaterial material, TrimPattern pattern) {
        this.material = material;
        this.pattern = pattern;
    }
    public TrimMaterial getMaterial() {
        return material;
    }
    public TrimPattern getPattern() {
        return pattern;
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof ArmorTrim t && material.equals(t.material) && pattern.equals(t.pattern);
    }
    @Override
    public int hashCode() {
        return material.hashCode() * 31 + pattern.hashCode();
    }
}
