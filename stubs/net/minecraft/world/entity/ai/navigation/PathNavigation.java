// Stand-in for Minecraft's PathNavigation: on flat open ground, a straight walk to the destination at the mob's movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true and walks at the mob's height, ignoring y; Minecraft's moveTo searches
     * for a path and returns false when none is found.
     */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.destination = new Vec3(x, mob.getY(), z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        return m_26519_(entity.m_20185_(), entity.getY(), entity.m_20189_(), speedModifier);
    }

    public boolean m_26571_() { return destination == null; }

    public boolean m_26572_() { return false; }

    public boolean m_6342_(BlockPos pos) { return true; }

    public void stop() { destination = null; }

    public void tick() {
        if (destination == null) {
            mob.setMoveInput(Vec3.f_82478_);
            return;
        }
        Vec3 toGo = destination.m_82546_(mob.m_20182_());
        double step = mob.m_21133_(Attributes.f_22279_) * speedModifier;
        if (toGo.m_82553_() <= step) {
            mob.setMoveInput(toGo);
            destination = null;
        } else {
            mob.setMoveInput(toGo.m_82541_().m_82490_(step));
        }
        mob.yRot = (float) Math.toDegrees(Math.atan2(toGo.f_82481_, toGo.f_82479_)) - 90;
    }
}
