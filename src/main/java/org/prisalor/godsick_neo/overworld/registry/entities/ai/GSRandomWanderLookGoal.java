/*
 * Gives an idle mob one of two behaviours each time it starts: walking to a random reachable spot,
 * or standing still and turning toward a random point for a while. m_8036_ only lets it start when
 * m_5448_ is null and a random roll passes. m_8056_ then chooses the mode, setting either
 * wandering or lookTarget with its tick counts. m_8037_ turns head and body toward lookTarget in
 * both modes, and m_8041_ resets the state and clears the walking flag that tryStartWandering sets
 * on AbstractGSEntity mobs.
 */
package org.prisalor.godsick_neo.overworld.registry.entities.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.phys.Vec3;

import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;
import org.jetbrains.annotations.Nullable;

/**
 * 随机闲逛 + 随机观察 AI
 * <p>
 * 行为：
 * <ul>
 *   <li>概率触发时在原地朝随机方向"瞄一眼"（先看头，再让身体缓转）</li>
 *   <li>有概率转为真正行走闲逛（寻路去随机位置）</li>
 *   <li>行走时的视线朝向由移动方向引导</li>
 * </ul>
 * <p>
 * 配置走构造参数。
 */
public class GSRandomWanderLookGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final float probability;
    private final int horizontalRange;
    private final int verticalRange;
    private int lookTicks;
    private int bodyLookTicks;
    @Nullable
    private Vec3 lookTarget;
    private boolean wandering;
    private float desiredHeadYaw;
    private float desiredBodyYaw;
    /**
     * Turn speeds are divided by 20 to get the share of the remaining angle closed each tick: 10
     * gives half for the head, 5 a quarter for the body.
     */
    private float headTurnSpeed = 10f;
    private float bodyTurnSpeed = 5f;

    public GSRandomWanderLookGoal(Mob mob, double speedModifier, float probability,
                                   int horizontalRange, int verticalRange) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.probability = probability;
        this.horizontalRange = horizontalRange;
        this.verticalRange = verticalRange;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public GSRandomWanderLookGoal(Mob mob, double speedModifier) {
        // Defaults: a 0.02 start chance, horizontal range 10 and vertical range 7.
        this(mob, speedModifier, 0.02f, 10, 7);
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null) {
            return false;
        }
        return mob.m_217043_().m_188501_() < probability;
    }

    @Override
    public boolean m_8045_() {
        if (wandering) {
            // Wandering lasts until navigation reports m_26571_; looking lasts until lookTicks
            // runs out.
            return !mob.m_21573_().m_26571_();
        }
        return lookTicks > 0;
    }

    @Override
    public void m_8056_() {
        lookTarget = null;
        wandering = false;

        RandomSource rand = mob.m_217043_();
        // Sixty percent of starts try to wander; if no spot is found, wandering stays false and
        // the look mode below runs instead.
        if (rand.m_188501_() < 0.6f) {
            tryStartWandering();
        }
        if (!wandering) {
            // Each random float is shifted by 0.5 and scaled by twice the range, which centres the
            // look point on the mob's position.
            lookTarget = mob.m_20182_().m_82520_(
                    (rand.m_188501_() - 0.5f) * horizontalRange * 2,
                    (rand.m_188501_() - 0.5f) * verticalRange * 2,
                    (rand.m_188501_() - 0.5f) * horizontalRange * 2
            );
            lookTicks = 20 + rand.m_188503_(40);
            // In m_8037_ the body turns only while this count lasts, whereas the head keeps
            // turning until lookTicks ends.
            bodyLookTicks = 10 + rand.m_188503_(15);
        }
    }

    private void tryStartWandering() {
        // Up to 10 random spots are tried; the first that passes the checks gets a path to its
        // block centre, hence the +0.5 on x and z.
        for (int i = 0; i < 10; i++) {
            BlockPos pos = findRandomWanderPos();
            if (pos != null) {
                mob.m_21573_().m_26519_(
                        pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                        speedModifier);
                wandering = true;
                // 设置实体行走状态
                if (mob instanceof AbstractGSEntity gs) {
                    gs.setWalking(true);
                }
                return;
            }
        }
        wandering = false;
    }

    private BlockPos findRandomWanderPos() {
        RandomSource rand = mob.m_217043_();
        BlockPos center = mob.m_20183_();
        // Subtracting the range centres each offset on the mob's block position.
        int dx = rand.m_188503_(horizontalRange * 2) - horizontalRange;
        int dy = rand.m_188503_(verticalRange * 2) - verticalRange;
        int dz = rand.m_188503_(horizontalRange * 2) - horizontalRange;
        BlockPos target = center.m_7918_(dx, dy, dz);
        PathNavigation nav = mob.m_21573_();
        // A spot counts only if m_6342_ accepts it and m_26572_ is false afterwards; otherwise
        // null makes the caller try again.
        if (nav.m_6342_(target) && !nav.m_26572_()) {
            return target;
        }
        return null;
    }

    @Override
    public void m_8037_() {
        if (wandering) {
            if (mob.m_21573_().m_26571_()) {
                wandering = false;
            } else {
                // 移动中，视线朝向移动方向
                Vec3 delta = mob.m_20184_();
                // Below 0.001 the previous lookTarget is kept; otherwise the point is placed 10
                // times the velocity ahead of the mob.
                if (delta.m_82556_() > 0.001) {
                    lookTarget = mob.m_20182_().m_82549_(delta.m_82490_(10));
                }
            }
        } else {
            // In look mode the countdown runs here; once it reaches zero no further turning
            // happens and m_8045_ ends the goal.
            lookTicks--;
            if (lookTicks <= 0) {
                return;
            }
        }
        if (lookTarget != null) {
            // 平滑旋转
            Vec3 dir = lookTarget.m_82546_(mob.m_146892_()).m_82541_();
            // Yaw is atan2 of the z and x parts minus 90; a direction along +z gives atan2(1,0) =
            // 90 and so a yaw of 0.
            desiredHeadYaw = (float) Math.toDegrees(Math.atan2(dir.f_82481_, dir.f_82479_)) - 90;
            desiredBodyYaw = desiredHeadYaw;
            // Differences are wrapped so the mob turns the short way, e.g. 270 becomes -90.
            float headDiff = wrapDegrees(desiredHeadYaw - mob.f_20885_);
            float bodyDiff = wrapDegrees(desiredBodyYaw - mob.f_20883_);
            // The head closes half the gap each tick, so an 80 degree gap shrinks to 40.
            mob.f_20885_ += headDiff * Math.min(1, headTurnSpeed / 20f);
            if (bodyLookTicks-- > 0) {
                mob.f_20883_ += bodyDiff * Math.min(1, bodyTurnSpeed / 20f);
            }
        }
    }

    @Override
    public void m_8041_() {
        wandering = false;
        lookTarget = null;
        // The walking flag is cleared only on AbstractGSEntity mobs that have it set.
        if (mob instanceof AbstractGSEntity gs && gs.isWalking()) {
            gs.setWalking(false);
        }
    }

    private static float wrapDegrees(float degrees) {
        // Java's % keeps the sign, so d lies strictly between -360 and 360 and one correction
        // brings it into -180..180; for example -200 becomes 160.
        float d = degrees % 360;
        if (d > 180) {
            d -= 360;
        }
        if (d < -180) {
            d += 360;
        }
        return d;
    }
}
