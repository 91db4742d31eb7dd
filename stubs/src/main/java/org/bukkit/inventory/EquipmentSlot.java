/* Stand-in of the Paper API for this project: equipment slots. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
