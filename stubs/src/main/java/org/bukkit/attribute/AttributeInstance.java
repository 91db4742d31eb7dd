/* Stand-in of the Paper API for this project: an entity's value of one attribute. */
package org.bukkit.attribute;

public interface AttributeInstance {
    double getBaseValue();
    void setBaseValue(double value);
}
