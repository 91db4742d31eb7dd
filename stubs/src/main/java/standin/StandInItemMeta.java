/* Stand-in of the Paper API for this project: item meta (name, lore, data container; armor adds a trim). */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.persistence.PersistentDataContainer;

public class StandInItemMeta implements ItemMeta {
    private Component name;
    private List<String> lore;
    private StandInDataContainer data = new StandInDataContainer();
    /** A fresh meta of the kind the material takes. */
    public static StandInItemMeta of(Material material) {
        String n = material.name();
        boolean armor = n.endsWith("_HELMET") || n.endsWith("_CHESTPLATE") || n.endsWith("_LEGGINGS") || n.endsWith("_BOOTS");
        // Here every material other than armour gets the plain meta, air included. Paper gives
        // null for air and its own meta kinds to many other materials.
        return armor ? new Armor() : new StandInItemMeta();
    }
    /** Whether the meta holds nothing, so an item with it equals one without meta. */
    public boolean isEmpty() {
        return name == null && lore == null && data.isEmpty();
    }
    public String getDisplayName() {
        return name == null ? "" : LegacyComponentSerializer.legacySection().serialize(name);
    }
    @Override
    public void setDisplayName(String name) {
        this.name = name == null ? null : LegacyComponentSerializer.legacySection().deserialize(name);
    }
    @Override
    public Component customName() {
        return name;
    }
    @Override
    public void customName(Component customName) {
        this.name = customName;
    }
    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }
    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : List.copyOf(lore);
    }
    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.data = new StandInDataContainer(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta m && o.getClass() == getClass() && Objects.equals(name, m.name)
                && Objects.equals(lore, m.lore) && data.equals(m.data);
    }
    @Override
    public int hashCode() {
        return Objects.hash(name, lore, data);
    }
    public static final class Armor extends StandInItemMeta implements ArmorMeta {
        private ArmorTrim trim;
        @Override
        public boolean isEmpty() {
            return super.isEmpty() && trim == null;
        }
        @Override
        public void setTrim(ArmorTrim trim) {
            this.trim = trim;
        }
        @Override
        public ArmorTrim getTrim() {
            return trim;
        }
        @Override
        public Armor clone() {
            return (Armor) super.clone();
        }
        @Override
        public boolean equals(Object o) {
            return super.equals(o) && Objects.equals(trim, ((Armor) o).trim);
        }
        @Override
        public int hashCode() {
            return super.hashCode() * 31 + Objects.hashCode(trim);
        }
    }
}
