/*
 * Infected enderman host that adds teleporting to the shared host melee. When the level's f_46443_
 * flag is false, it jumps onto its living target on ticks where GSUtils.tickCountTimerWithoutStart
 * accepts f_19797_ for the 100-tick interval. It also jumps with a 40% chance after a hurt call
 * that returns true while it is still m_6084_(). teleportToTarget plays a departure sound and
 * draws a particle trail and burst. It then moves, spawns an arrival burst, plays a higher-pitched
 * sound and emits a game event. It also replaces its sound hooks and moves faster than the other
 * hosts.
 */
package org.prisalor.godsick_neo.overworld.registry.entities.pop.host;

import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.prisalor.godsick_neo.overworld.registry.entities.ai.GSFoundTargetGoal;
import org.prisalor.godsick_neo.overworld.registry.entities.ai.GSRandomWanderLookGoal;
import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;
import org.prisalor.godsick_neo.utils.GSUtils;

public class InfEndermanEntity extends BaseHostEntity {
    // 传送冷却时间
    private static final int TELEPORT_INTERVAL = 100; // 5秒

    /**
     * Walk and run speed are 0.5 here against 0.3 in the other hosts; reach 1.0 and the 20-tick
     * cooldown match them.
     */
    public InfEndermanEntity(EntityType<? extends AbstractGSEntity> entityType, Level level, Consumer<AbstractGSEntity> consumer) {
        super(entityType, level, consumer);
        this.setHasWalkAnim(false);
        this.setWalkSpeed(0.5f);
        this.setRunSpeed(0.5f);
        this.setDoHurtDistance(1.0f);
        this.setDoHurtTime(20);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Same values as the other hosts except the f_22279_ base of 0.8 instead of 0.25.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0)  // 最大生命值 15
                .m_22268_(Attributes.f_22279_, 0.8)   // 移动速度比普通生物快
                .m_22268_(Attributes.f_22281_, 15.0)  // 攻击伤害
                .m_22268_(Attributes.f_22284_, 8.0)   // 护甲
                .m_22268_(Attributes.f_22277_, 32.0)  // 检测范围（用于寻敌）
                .m_22268_(Attributes.f_22278_, 0.3);  // 击退抗性
    }

    @Override
    protected void m_8099_() {
        // Goal setup is identical to the other hosts: melee at 1, wander at 2, and target search
        // at 0 with range 32.0 and mustSee(true).
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));

        this.f_21346_.m_25352_(0,
                new GSFoundTargetGoal(
                        this,
                        GSFoundTargetGoal.builder(this)
                                .range(32.0)
                                .mustSee(true)
                )
        );
        this.f_21345_.m_25352_(2,
                new GSRandomWanderLookGoal(
                        this,
                        1.0,
                        0.02f,
                        10 , 7
                )
        );
    }

    @Override
    protected float getAttack(LivingEntity target) {
        // Same result as the inherited BaseHostEntity.getAttack.
        return (float) m_21133_(Attributes.f_22281_);
    }

    // 音效
    @Override
    protected SoundEvent m_7515_() {
        // Each sound hook returns a fixed SoundEvents constant, independent of state.
        return SoundEvents.f_11899_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // The damage source is ignored; every hurt plays the same sound.
        return SoundEvents.f_11849_;
    }

    @Override
    protected SoundEvent m_5592_() {
        // Fixed sound regardless of state.
        return SoundEvents.f_11900_;
    }

    @Override
    public float m_6100_() {
        // Always returns 1.0F.
        return 1.0F;
    }

    @Override
    public void m_8119_() {
        // The inherited tick runs first, so m_5448_() below reads the target as the inherited tick
        // leaves it.
        super.m_8119_();

        // Runs only when the level's f_46443_ flag is false, and only on ticks that
        // GSUtils.tickCountTimerWithoutStart accepts for f_19797_ with an interval of 100 ticks.
        if (!this.m_9236_().f_46443_ && GSUtils.tickCountTimerWithoutStart(this.f_19797_, TELEPORT_INTERVAL)) {
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                // The entity is placed at the target's exact m_20182_() position, with no offset.
                teleportToTarget(target);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Calling super first means teleporting only follows an accepted hurt, and the m_6084_()
        // check is done after the damage, so a killing blow does not teleport.
        boolean result = super.m_6469_(source, amount);

        // 有概率在受伤时传送
        if (result && !this.m_9236_().f_46443_ && this.m_6084_()
                && this.f_19796_.m_188501_() < 0.4F) { // 40%概率
            // m_188501_() below 0.4F gives the 40% chance, and the same living-target check as the
            // tick path guards the jump.
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                teleportToTarget(target);
            }
        }

        // The hurt result is returned unchanged, whether or not a teleport happened.
        return result;
    }

    /**
     * 传送到目标位置
     */
    private void teleportToTarget(LivingEntity target) {
        // oldPos is captured before m_6034_ moves the entity, so the departure sound, trail start
        // and departure burst all use the starting point.
        Vec3 oldPos = this.m_20182_();
        Vec3 newPos = target.m_20182_();

        // 播放传送音效（出发点）
        this.m_9236_().m_6263_(null, oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_,
                SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);

        // 创建传送粒子轨迹（使用服务器粒子消息）
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The trail runs from the old position to the target's position and is drawn before
            // the move; each burst is lifted by half of m_20206_().
            spawnTeleportTrail(serverLevel, oldPos, newPos);

            // 出发点粒子
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    oldPos.f_82479_,
                    oldPos.f_82480_ + this.m_20206_() * 0.5,
                    oldPos.f_82481_,
                    50, // 粒子数量
                    0.3, 0.3, 0.3, // 偏移
                    0.1); // 速度
        }

        // 传送
        this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

        // 目标点粒子
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The level is checked again after moving; the arrival burst mirrors the departure one
            // at newPos.
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    newPos.f_82479_,
                    newPos.f_82480_ + this.m_20206_() * 0.5,
                    newPos.f_82481_,
                    50,
                    0.3, 0.3, 0.3,
                    0.1);
        }

        // 到达时的音效
        this.m_9236_().m_6263_(null, newPos.f_82479_, newPos.f_82480_, newPos.f_82481_,
                SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.2F);

        // 发送游戏事件通知
        this.m_9236_().m_214171_(GameEvent.f_238175_, this.m_20182_(),
                GameEvent.Context.m_223717_(this));
    }

    /**
     * 创建传送粒子轨迹
     */
    private void spawnTeleportTrail(ServerLevel level, Vec3 from, Vec3 to) {
        // distance is taken from the raw difference before direction is reassigned with
        // m_82541_(), and each step multiplies direction by distance and progress.
        Vec3 direction = to.m_82546_(from);
        double distance = direction.m_82553_();
        direction = direction.m_82541_();

        // 每格距离4个粒子，至少10个
        int particleCount = Math.max((int)(distance * 4), 10);

        // Examples: 3.7 blocks gives (int)14.8 = 14 steps and 15 particles counting both ends,
        // while 2 blocks gives max(8, 10) = 10 steps and 11 particles; the floor of 10 also keeps
        // the division below from being by zero when the points coincide.
        for (int i = 0; i <= particleCount; i++) {
            // progress runs from 0.0 to 1.0 inclusive because the loop uses <=.
            double progress = (double)i / particleCount;
            double x = from.f_82479_ + direction.f_82479_ * distance * progress;
            // Only y gets the fixed +1.0 lift, so the trail sits one block above the line between
            // the two positions.
            double y = from.f_82480_ + direction.f_82480_ * distance * progress + 1.0;
            double z = from.f_82481_ + direction.f_82481_ * distance * progress;

            // 使用服务器粒子消息
            level.m_8767_(ParticleTypes.f_123760_,
                    x, y, z,
                    1, // 每个位置1个粒子
                    (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    0.5); // 速度
        }
    }
}
