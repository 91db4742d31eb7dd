/* Stand-in of the Paper API for this project: an entity takes damage. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private final DamageCause cause;
    /**
     * The damage is fixed at construction in this stub, unlike Bukkit, where handlers can change
     * it with setDamage.
     */
    private final double damage;
    private boolean cancelled;
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }
    public DamageCause getCause() {
        return cause;
    }
    public double getDamage() {
        return damage;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
    public enum DamageCause {
        VOID, MELTING, DROWNING, ENTITY_ATTACK, FALL
    }
}
