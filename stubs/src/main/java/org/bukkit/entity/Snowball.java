/* Stand-in of the Paper API for this project: a thrown snowball. */
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
