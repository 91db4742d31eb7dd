/* Stand-in of the Paper API for this project: a snowball with its shooter (it does not fly by itself). */
package standin;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Snowball;
import org.bukkit.projectiles.ProjectileSource;
import org.jetbrains.annotations.Nullable;

public final class StandInSnowball extends StandInEntity implements Snowball {
    private @Nullable ProjectileSource shooter;
    StandInSnowball(StandInServer server, Location location) {
        super(server, UUID.randomUUID(), location);
    }
    @Override
    protected String defaultName() {
        return "Snowball";
    }
    @Override
    public @Nullable ProjectileSource getShooter() {
        return shooter;
    }
    @Override
    public void setShooter(@Nullable ProjectileSource source) {
        shooter = source;
    }
}
