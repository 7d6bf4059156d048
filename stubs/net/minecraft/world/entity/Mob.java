// Stand-in for Minecraft's Mob: goals, target, navigation and sensing. Vanilla plain mobs are made as this class.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private boolean noAi;
    private int ambientSoundTime;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        // Unlike Minecraft's list, this one has no attack knockback.
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22279_).add(Attributes.f_22284_)
                .add(Attributes.f_22285_).add(Attributes.f_22278_).m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {}

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public PathNavigation m_21573_() { return navigation; }
    public Sensing m_21574_() { return sensing; }
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_6785_(double distance) { return true; }

    public void setMoveInput(Vec3 input) { this.moveInput = input; }

    public boolean m_7327_(Entity target) {
        // Only the attack damage attribute is dealt here; Minecraft's mob attack also adds
        // enchantment bonuses, knockback and fire.
        DamageSource source = m_269291_().m_269333_(this);
        return target.m_6469_(source, (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            playSound(m_7515_());
        }
        if (noAi) moveInput = Vec3.f_82478_;
        super.m_8107_();
    }

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }
}
