// Stand-in for Minecraft's LivingEntity: attributes, health, damage and death, and the per-tick AI step.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    public float f_20885_;
    public float f_20883_;
    protected Vec3 moveInput = Vec3.f_82478_;
    private final Map<Attribute, AttributeInstance> attributes;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HEALTH, 1.0f);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        return instance.m_22115_();
    }

    public float m_21223_() { return this.f_19804_.m_135370_(DATA_HEALTH); }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH, Math.max(0f, Math.min(health, m_21233_())));
    }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public boolean m_21224_() { return m_21223_() <= 0f; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }

    @Override
    public void copyPosition(Entity other) {
        super.copyPosition(other);
        if (other instanceof LivingEntity living) {
            f_20885_ = living.f_20885_;
            f_20883_ = living.f_20883_;
        }
    }

    public RandomSource m_217043_() { return f_19796_; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isRemoved() || m_21224_() || m_20147_()) return false;
        // The whole amount comes off health here; Minecraft first applies armor,
        // hurt-invulnerability ticks, knockback and Forge damage events.
        m_21153_(m_21223_() - amount);
        if (m_21224_()) {
            m_6667_(source);
        } else {
            playSound(m_7975_(source));
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        playSound(m_5592_());
        // The death event's cancel result is ignored and removal follows at once, whereas in
        // Minecraft a cancelled event stops the death and a mob is removed only after its death
        // animation.
        onDeathDone();
    }

    /** What follows a death: a mob is removed, a player respawns. */
    protected void onDeathDone() {
        m_142687_(RemovalReason.KILLED);
    }

    protected void revive() { dead = false; }

    protected void playSound(SoundEvent sound) {
        if (sound != null) {
            m_9236_().m_6263_(null, m_20185_(), getY(), m_20189_(), sound, m_5720_(), 1.0f, m_6100_());
        }
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !target.m_5833_() && !target.m_20147_()
                && !(target instanceof Player player && player.m_7500_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {
        if (m_9236_().f_46443_) return;
        serverAiStep();
        m_7023_(moveInput);
    }

    protected void serverAiStep() {}

    public void m_7023_(Vec3 travelVector) {
        // The travel vector becomes the new motion and is added straight to the position, with
        // none of the gravity, friction or speed handling Minecraft applies.
        setDeltaMovement(travelVector);
        m_6034_(m_20185_() + travelVector.f_82479_, getY() + travelVector.f_82480_, m_20189_() + travelVector.f_82481_);
    }

    protected SoundEvent m_7515_() { return null; }

    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    /**
     * Fixed at 1.0 in this stub, whereas Minecraft varies a mob's voice pitch at random.
     */
    public float m_6100_() { return 1.0f; }
}
