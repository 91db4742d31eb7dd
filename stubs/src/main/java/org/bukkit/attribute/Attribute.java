/* Stand-in of the Paper API for this project: entity attributes. */
package org.bukkit.attribute;

public enum Attribute {
    MOVEMENT_SPEED
}
