/*
 * Infected pig host. The constructor sets its speeds, melee reach and a 20-tick hurt cooldown, and
 * createAttributes builds its base stats. m_8099_ installs a target goal plus melee and wander
 * goals. BaseHostEntity.doHurtGoal reads its damage through getAttack from the f_22281_ attribute,
 * which is set here to 15.0.
 */
package org.prisalor.godsick_neo.overworld.registry.entities.pop.host;

import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

import org.prisalor.godsick_neo.overworld.registry.entities.ai.GSFoundTargetGoal;
import org.prisalor.godsick_neo.overworld.registry.entities.ai.GSRandomWanderLookGoal;
import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;

public class InfPigEntity extends BaseHostEntity {
    public InfPigEntity(EntityType<? extends AbstractGSEntity> entityType, Level level, Consumer<AbstractGSEntity> consumer) {
        super(entityType, level, consumer);
        // These setters run after the construction callback from BaseHostEntity, so they override
        // it; the 20 passed to setDoHurtTime is what doHurtGoal copies into doHurtCooldown after
        // each strike.
        this.setHasWalkAnim(false);
        this.setWalkSpeed(0.3f);
        this.setRunSpeed(0.3f);
        this.setDoHurtDistance(1.0f);
        this.setDoHurtTime(20);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Mob.m_21552_() and adds six base values; the 32.0 detection value matches
        // the range given to GSFoundTargetGoal below.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0)  // 最大生命值 15
                .m_22268_(Attributes.f_22279_, 0.25)  // 基础移动速度
                .m_22268_(Attributes.f_22281_, 15.0)  // 攻击伤害
                .m_22268_(Attributes.f_22284_, 8.0)   // 护甲
                .m_22268_(Attributes.f_22277_, 32.0)  // 检测范围（用于寻敌）
                .m_22268_(Attributes.f_22278_, 0.3);  // 击退抗性
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win when goals compete, so melee at 1 takes precedence over
        // wandering at 2, while target selection sits alone at 0 in f_21346_.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        // Target search is built with range 32.0 and mustSee(true), the configuration shared by
        // every host subclass.
        this.f_21346_.m_25352_(0,
                new GSFoundTargetGoal(
                        this,
                        GSFoundTargetGoal.builder(this)
                                .range(32.0)
                                .mustSee(true)
                )
        );
        // The wander goal gets the same positional arguments 1.0, 0.02f, 10 and 7 as in the other
        // host subclasses.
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
        // Returns the same value as the inherited BaseHostEntity.getAttack.
        return (float) m_21133_(Attributes.f_22281_);
    }

}
