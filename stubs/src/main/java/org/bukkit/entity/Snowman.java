/* Stand-in of the Paper API for this project: a snow golem. */
package org.bukkit.entity;

public interface Snowman extends Mob {
}
