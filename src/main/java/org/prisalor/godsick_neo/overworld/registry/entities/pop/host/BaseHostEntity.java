/*
 * Shared melee logic for the host classes below, all of which report GSType.INFECTED and an empty
 * variant list. Before any subclass settings are applied, the constructor hands the new entity to
 * a callback. doHurtGoal does nothing while doHurtCooldown is positive. Otherwise it measures the
 * squared bounding-box distance to the current target. If the strike's damage would reach or
 * exceed the target's m_21223_() value, it first tries GSEvolutionManager.applyEvolution with
 * INFECT_TYPE, and a true result replaces the strike. Subclasses set the reach and cooldown in
 * their constructors and supply the damage through getAttack.
 */
package org.prisalor.godsick_neo.overworld.registry.entities.pop.host;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.prisalor.godsick_neo.api.IGSParasites;
import org.prisalor.godsick_neo.api.IGSVariantedEntity;
import org.prisalor.godsick_neo.overworld.evolution.GSEvolutionManager;
import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;

public class BaseHostEntity extends AbstractGSEntity {

    @Override
    public boolean killCounterEnabled(){
        return super.killCounterEnabled();
    }

    @Override
    public IGSParasites.GSType getGSType() {
        return IGSParasites.GSType.INFECTED;
    }

    @Override
    public List<IGSVariantedEntity.GSVariant> variants() {
        return List.of();
    }

    /**
     * The consumer runs after the super constructor but before any subclass constructor body, so
     * whatever it sets through setWalkSpeed, setRunSpeed, setDoHurtDistance or setDoHurtTime is
     * overwritten by the subclasses shown here.
     */
    public BaseHostEntity(EntityType<? extends AbstractGSEntity> entityType, Level level, Consumer<AbstractGSEntity> consumer) {
        super(entityType, level);
        consumer.accept(this);
    }

    @Override
    protected float getAttack(LivingEntity target) {
        // Damage is the entity's current f_22281_ attribute value narrowed to float, and it
        // ignores the target; each subclass gives this attribute a base of 15.0.
        return (float) m_21133_(Attributes.f_22281_);
    }

    @Override
    protected void doHurtGoal() {
        // 检查冷却时间
        if (doHurtCooldown > 0) {
            // This method only resets doHurtCooldown and never counts it down.
            return;
        }

        LivingEntity target = this.m_5448_();

        if (target != null && target.m_6084_()) {
            double dist = getBoundingBoxDistanceSqrExact(target);
            // Both sides are squared, so no square root is needed; with the subclasses' reach of
            // 1.0 the range is 1.0, and a target 0.9 blocks away (0.81 squared) is struck.
            double range = (double) this.getDoHurtDistance() * this.getDoHurtDistance();

            if (dist <= range) {
                // 计算伤害值
                float damage = this.getAttack(target);

                // 目标生命值不足以承受本次伤害时，先尝试感染进化
                if (target.m_21223_() <= damage) {
                    // The level is cast to ServerLevel without a check, so reaching this branch on
                    // a level of any other type throws ClassCastException.
                    boolean infected = GSEvolutionManager.applyEvolution(
                            (ServerLevel) this.m_9236_(),
                            target,
                            GSEvolutionManager.INFECT_TYPE
                    );

                    // A false result falls through to normal damage. For example, with damage 15,
                    // a target at 12 tries infection first, while a target at 20 is simply hit.
                    if (infected) {
                        // 进化成功，设置冷却并返回
                        doHurtCooldown = doHurtTime;
                        return; // 进化完成，不造成伤害
                    }
                }

                // 正常造成伤害
                target.m_6469_(this.m_269291_().m_269333_(this), damage);
                // The cooldown is reset after every strike, whatever m_6469_ returns.
                doHurtCooldown = doHurtTime;
            }
        }
    }
}
