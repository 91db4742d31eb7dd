/* Stand-in of the Paper API for this project: a snow golem (4 health, speed 0.2, drops snowballs). */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowman;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class StandInSnowman extends StandInLivingEntity implements Snowman {
    private @Nullable LivingEntity target;
    StandInSnowman(StandInServer server, Location location) {
        super(server, UUID.randomUUID(), location, 4, 1.7, 0.2);
    }
    @Override
    protected String defaultName() {
        return "Snow Golem";
    }
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(this, target);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled())
            this.target = event.getTarget();
    }
    @Override
    public @Nullable LivingEntity getTarget() {
        return target;
    }
    @Override
    protected List<ItemStack> drops() {
        List<ItemStack> drops = new ArrayList<>();
        // This drops 1 to 15 snowballs, unlike Paper's snow golem, which drops 0 to 15.
        drops.add(new ItemStack(Material.SNOWBALL, ThreadLocalRandom.current().nextInt(1, 16)));
        return drops;
    }
}
