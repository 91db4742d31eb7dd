/* Stand-in of the Paper API for this project: a living entity died. */
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
    private final List<ItemStack> drops;
    private int dropExp;
    public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
        super(entity);
        this.drops = drops;
        this.dropExp = droppedExp;
    }
    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }
    /** The items to drop (modifiable). */
    public List<ItemStack> getDrops() {
        return drops;
    }
    public int getDroppedExp() {
        return dropExp;
    }
    public void setDroppedExp(int exp) {
        this.dropExp = exp;
    }
}
