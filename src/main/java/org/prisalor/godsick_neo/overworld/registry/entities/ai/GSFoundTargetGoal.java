/*
 * Picks and holds an attack target for the mob within a configured radius, preferring players.
 * m_8036_ searches only when its countdown runs out and stores the result in target. m_8056_ then
 * hands that stored target to the mob, so it relies on m_8036_ having run first. m_8045_ keeps the
 * goal alive while the target still passes isValidTarget and stays close, m_8037_ drops it after a
 * long stretch out of sight, and m_8041_ clears both the mob's target and the field. isValidTarget
 * is shared by the search, the TargetingConditions built in the constructor and the keep-alive
 * check.
 */
package org.prisalor.godsick_neo.overworld.registry.entities.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.prisalor.godsick_neo.api.IGSParasites;
import org.jetbrains.annotations.Nullable;

/**
 * 半径内主动寻找攻击目标的 AI，优先选择玩家。
 * <p>
 * 配置项与执行器分离：调用{@code builder(mob).range(...)}
 * 构造配置后传入。
 * <p>
 * 使用示例：
 * <pre>
 * GSFoundTargetGoal.Config c = GSFoundTargetGoal.builder(wormMob)
 *         .range(24.0);
 * this.targetSelector.addGoal(1, new GSFoundTargetGoal(this, c));
 * </pre>
 */
public class GSFoundTargetGoal extends Goal {
    private final Mob mob;
    private final Config config;
    private final TargetingConditions targetingConditions;
    /**
     * Set by m_8036_ and cleared by m_8041_ or by m_8037_ after too many unseen ticks; null means
     * no target is held.
     */
    @Nullable private LivingEntity target;
    /** 连续不可见的 tick 数 */
    private int unseenTicks;
    /** 到下一次检测的 tick 冷却 */
    private int ticksUntilNextSearch;

    /** 构建器风格的配置 */
    public static class Config {
        /**
         * Defaults give radius 32, a search interval of 10, sight required, and no attacks on
         * other GS mobs of the same or a different type.
         */
        double range = 32.0;
        int checkInterval = 10;
        boolean mustSee = true;
        boolean attackSameKind = false;
        /** 是否攻击其他 GS 生物，默认不启用 */
        boolean attackOtherBaseMobs = false;
        /**
         * Limits only the box used for non-player candidates in findTarget.
         */
        int maxVerticalDistance = 4;
        /**
         * Accepts everything by default; any entity it rejects is never targeted, players
         * included.
         */
        Predicate<LivingEntity> extraFilter = e -> true;

        /**
         * Each setter changes this same Config and returns it, so calls chain.
         */
        public Config range(double v) { this.range = v; return this; }
        public Config checkInterval(int v) { this.checkInterval = v; return this; }
        public Config mustSee(boolean v) { this.mustSee = v; return this; }
        public Config attackSameKind(boolean v) { this.attackSameKind = v; return this; }
        public Config attackOtherBaseMobs(boolean v) { this.attackOtherBaseMobs = v; return this; }
        public Config maxVerticalDistance(int v) { this.maxVerticalDistance = v; return this; }
        public Config extraFilter(Predicate<LivingEntity> v) { this.extraFilter = v; return this; }
    }

    /**
     * Returns a fresh Config holding the default values.
     */
    public static Config builder(Mob mob) {
        return new Config();
    }

    public GSFoundTargetGoal(Mob mob, Config config) {
        this.mob = mob;
        this.config = config;
        this.m_7021_(EnumSet.of(Flag.TARGET));
        // Built from config.range and isValidTarget, so it filters by the same rules as the
        // search.
        this.targetingConditions = TargetingConditions.m_148352_()
                .m_26883_(config.range)
                .m_26888_(this::isValidTarget);
    }

    @Override
    public boolean m_8036_() {
        // ticksUntilNextSearch starts at 0, so the first call drops it to -1 and searches at once;
        // later calls return false until the countdown set below runs out.
        this.ticksUntilNextSearch--;
        if (this.ticksUntilNextSearch > 0) {
            return false;
        }
        this.ticksUntilNextSearch = m_186073_(this.config.checkInterval);
        this.target = findTarget();
        return this.target != null;
    }

    @Override
    public boolean m_8045_() {
        if (this.target == null || !this.target.m_6084_()) {
            return false;
        }
        if (!isValidTarget(this.target)) {
            return false;
        }
        double range = config.range;
        // Compared with range squared times 1.5: with range 32 the limit is 1536, so a held target
        // may be somewhat past the search radius before it is let go.
        return mob.m_20280_(this.target) <= range * range * 1.5;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(this.target);
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        this.target = null;
    }

    @Override
    public void m_8037_() {
        if (this.target == null) {
            return;
        }
        // Any tick with the target in sight resets the counter, so only consecutive unseen ticks
        // count.
        if (!mob.m_21574_().m_148306_(this.target)) {
            this.unseenTicks++;
        } else {
            this.unseenTicks = 0;
        }
        // After more than 100 consecutive unseen ticks both the mob's target and this goal's are
        // cleared, after which m_8045_ returns false.
        if (this.unseenTicks > 100) {
            mob.m_6710_(null);
            this.target = null;
        }
    }

    // ============ 内部实现 ============

    private LivingEntity findTarget() {
        double range = config.range;
        // The mob's box grows by range horizontally and by maxVerticalDistance vertically; the
        // defaults give 32 and 4.
        AABB area = mob.m_20191_().m_82377_(range, config.maxVerticalDistance, range);

        // 优先寻找 Player
        Player player = mob.m_9236_().m_5788_(
                mob.m_20185_(), mob.m_20188_(), mob.m_20189_(),
                range,
                e -> (e instanceof Player p) && (!p.m_5833_() && !p.m_7500_() && p.m_6084_() && isValidTarget(p))
        );
        // Players are found around the mob's position by radius alone, so the vertical limit of
        // the box applies only to the other candidates below.
        if (player != null) {
            return player;
        }

        // 寻找其他生物
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(
                LivingEntity.class, area, this::isValidTarget);
        if (candidates.isEmpty()) {
            return null;
        }
        // The candidate with the smallest m_20280_ value relative to the mob is chosen.
        return candidates.stream()
                .min(Comparator.comparingDouble(c -> c.m_20280_(mob)))
                .orElse(null);
    }

    private boolean isValidTarget(LivingEntity entity) {
        // The search box contains the mob itself, so it is rejected here.
        if (entity == mob) {
            return false;
        }
        if (!entity.m_6084_() || entity.m_5833_() || entity.m_20147_()) {
            return false;
        }
        // GS 生物之间的攻击规则
        if (entity instanceof IGSParasites otherGS && mob instanceof IGSParasites selfGS) {
            // With both flags at their defaults, two GS mobs never target each other: the same
            // type fails this check and a different type fails the next one.
            if (!this.config.attackSameKind && selfGS.getGSType() == otherGS.getGSType()) {
                return false;
            }
            // 默认不攻击其他 GS 生物
            if (!this.config.attackOtherBaseMobs && selfGS.getGSType() != otherGS.getGSType()) {
                return false;
            }
        }
        // The held target is not dropped for being out of sight here; m_8037_ counts its unseen ticks.
        if (this.config.mustSee && entity != this.target && !mob.m_21574_().m_148306_(entity)) {
            return false;
        }
        if (!this.config.extraFilter.test(entity)) {
            return false;
        }
        // The mob's own m_6779_ check decides only after all the goal's rules have passed.
        return mob.m_6779_(entity);
    }
}
