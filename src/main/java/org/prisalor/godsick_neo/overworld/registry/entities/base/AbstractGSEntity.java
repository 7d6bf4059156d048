/*
 * Provides a shared base for hostile GeckoLib-animated mobs. It keeps walk/run and animation-speed
 * settings in synced entity data, runs a melee attack on the server based on the distance between
 * bounding boxes, and can replace a lethal hit with a timed fake death. On the server each update
 * picks walk or run from whether a live target exists and pushes the matching speed into the
 * f_22279_ attribute. The client keeps a delayed moving flag that, together with those synced
 * values, picks the idle, walk or run loop. A variant, synced as an id inside a tag, overrides the
 * model, texture and animation locations, and every setting is saved and loaded by key.
 */
package org.prisalor.godsick_neo.overworld.registry.entities.base;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.prisalor.godsick_neo.api.IGSKeyframeHandler;
import org.prisalor.godsick_neo.api.IGSParasites;
import org.prisalor.godsick_neo.api.IGSRenderableEntity;
import org.prisalor.godsick_neo.api.IGSVariantedEntity;
import org.prisalor.infcore.api.IKillCounter;
import org.prisalor.infcore.core.capability.CapabilityRegistry;
import org.prisalor.infcore.core.capability.KillCountCapability;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base class for all GeckoLib entities.
 *
 * Provides:
 * - Walking/Running state
 * - Animation speed control (walk, run, idle, die)
 * - Fake death mechanic
 * - Kill tracking (this entity killing other entities)
 * - Burst scale settings for fake death
 * - Model/Texture/Animation variant support
 * - Registration with GSEntityManager
 * - Attack range detection using bounding box distance
 */
public abstract class AbstractGSEntity extends Monster
        implements IGSRenderableEntity, IGSKeyframeHandler, IGSParasites, IGSVariantedEntity, GeoEntity, IKillCounter {

    // ========== Synced Data Accessors ==========
    protected static final EntityDataAccessor<Boolean> IS_WALKING =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135035_);
    /**
     * When false the entity never runs: updateWalkRunState pins IS_WALKING to true,
     * getCurrentMoveSpeed returns WALK_SPEED, and movementPredicate plays the walk loop for any
     * movement.
     */
    protected static final EntityDataAccessor<Boolean> HAS_WALK_ANIM =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The four animation speeds default to 1.0 and become controller speeds. Idle, walk and run
     * are reread on every movementPredicate call, while DIE_ANIM_SPEED is read only when
     * registerControllers runs.
     */
    protected static final EntityDataAccessor<Float> IDLE_ANIM_SPEED =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> WALK_ANIM_SPEED =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> RUN_ANIM_SPEED =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> DIE_ANIM_SPEED =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Defaults are 0.6 and 1.2. getCurrentMoveSpeed picks one, and applyMoveSpeed copies it into
     * the f_22279_ base value, replacing the 0.25 that createBaseAttributes gives.
     */
    protected static final EntityDataAccessor<Float> WALK_SPEED =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> RUN_SPEED =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Synced so both sides see the fake death. On the client, m_7350_ records clientBurstStartTime
     * whenever this value changes.
     */
    protected static final EntityDataAccessor<Boolean> IS_FAKE_DYING =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> BURST_SCALE =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135029_);


    /**
     * Holds the variant id under the key "id". The default empty tag has no id, so clients keep
     * their current variant until setVariant writes one.
     */
    protected static final EntityDataAccessor<CompoundTag> DATA_VARIANT =
            SynchedEntityData.m_135353_(AbstractGSEntity.class, EntityDataSerializers.f_135042_);

    // ========== Resource Locations ==========
    public ResourceLocation model;
    /**
     * model, texture and animation are returned by their accessor methods only while
     * currentVariant is null.
     */
    public ResourceLocation texture;
    public ResourceLocation animation;

    private final AnimatableInstanceCache animatableInstanceCache = GeckoLibUtil.createInstanceCache(this);

    // ========== Animation Constants ==========
    private static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * The idle, walk and run animations loop, while die plays once. These names must match
     * animations in the resource the entity uses.
     */
    private static final RawAnimation ANIM_WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ANIM_RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation ANIM_DIE = RawAnimation.begin().thenPlay("die");

    // ========== Fake Death / Burst State ==========
    private int fakeDeathTimer;
    /**
     * Cleared when the countdown ends, so the final damage call in onBurstEnd cannot start a
     * second fake death.
     */
    private boolean shouldFakeDie;
    /**
     * A value of zero or below skips the roll, so an enabled fake death always starts. Otherwise
     * one starts only when the roll from f_19796_ comes in below this value.
     */
    private float fakeDeathChance;
    /**
     * Copied into fakeDeathTimer when a fake death starts, and counted down once per server
     * update.
     */
    private int fakeDeathDuration;
    /**
     * Only stored, exposed through its getter and setter, and saved here.
     */
    private int burstScaleDuration;
    /**
     * Client-only: the game time from m_46467_ at which IS_FAKE_DYING turned true, or -1 after it
     * turned false. On the server it stays 0.
     */
    private long clientBurstStartTime;
    private BurstRenderMode burstRenderMode = BurstRenderMode.ANIMATION_ONLY;

    // ========== Attack State ==========
    private float doHurtDistance = 3.0f;
    /**
     * Updates left before the next attack. It is decremented once per server update and never goes
     * below 0.
     */
    protected int doHurtCooldown;
    /**
     * Value the cooldown is reset to after each attack. setDoHurtTime keeps it at least 1.
     */
    protected int doHurtTime = 20;

    // ========== Movement State ==========
    public boolean isActuallyMoving = false;
    /**
     * Client-side hold counter for isActuallyMoving; updateMovingState refills it to 5 on any
     * motion.
     */
    private int movingCooldown = 0;

    // ========== Optimization: Cached bounding box and attack range ==========
    private AABB cachedBoundingBox;
    /**
     * The f_19797_ value at which cachedBoundingBox was last refreshed.
     */
    private int boundingBoxCacheTick = 0;
    private float cachedAttackRange = -1;

    // ========== Variant System ==========
    private GSVariant currentVariant;

    /**
     * Registers on the server only, which pairs with the server-only unregister in m_142687_.
     * applyMoveSpeed here works from the synced defaults, giving 0.6 because HAS_WALK_ANIM starts
     * false, and it runs again in m_8119_ while f_19803_ is set.
     */
    protected AbstractGSEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);

        // Register with entity manager on the server
        if (!level.f_46443_) {
            GSEntityManager.register(this);
        }

        applyMoveSpeed();
    }

    @Override
    public ResourceLocation model() {
        // A variant, once set, overrides model, texture and animation alike; a null variant falls
        // back to the public fields.
        return currentVariant != null ? currentVariant.model() : model;
    }

    @Override
    public ResourceLocation texture() {
        return currentVariant != null ? currentVariant.texture() : texture;
    }

    @Override
    public ResourceLocation animation() {
        return currentVariant != null ? currentVariant.animation() : animation;
    }

    @Override
    public abstract GSType getGSType();

    @Override
    public GSVariant getVariant() {
        return currentVariant;
    }

    @Override
    public void setVariant(GSVariant variant) {
        this.currentVariant = variant;
        if (variant != null) {
            // Sync the variant id to clients
            CompoundTag tag = new CompoundTag();
            // Only the id is sent. Clients map it back to a variant through variantById in
            // m_7350_.
            tag.m_128405_("id", variant.id());
            this.f_19804_.m_135381_(DATA_VARIANT, tag);
        }
    }

    @Override
    public void onKeyframeTrigger(String keyframeName) {}

    /**
     * Gives every accessor its default value. Any new accessor needs a default here before the
     * class reads it.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_WALKING, true);
        this.f_19804_.m_135372_(HAS_WALK_ANIM, false);

        this.f_19804_.m_135372_(IDLE_ANIM_SPEED, 1.0f);
        this.f_19804_.m_135372_(WALK_ANIM_SPEED, 1.0f);
        this.f_19804_.m_135372_(RUN_ANIM_SPEED, 1.0f);
        this.f_19804_.m_135372_(DIE_ANIM_SPEED, 1.0f);

        this.f_19804_.m_135372_(WALK_SPEED, 0.6f);
        this.f_19804_.m_135372_(RUN_SPEED, 1.2f);

        this.f_19804_.m_135372_(IS_FAKE_DYING, false);
        this.f_19804_.m_135372_(BURST_SCALE, 1.0f);
        this.f_19804_.m_135372_(DATA_VARIANT, new CompoundTag());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only the client reacts to changes of these two values; the server ignores them here.
        if (this.m_9236_().f_46443_) {
            if (IS_FAKE_DYING.equals(key)) {
                if (this.isFakeDying()) {
                    this.clientBurstStartTime = this.m_9236_().m_46467_();
                } else {
                    this.clientBurstStartTime = -1;
                }
            } else if (DATA_VARIANT.equals(key)) {
                CompoundTag tag = this.f_19804_.m_135370_(DATA_VARIANT);
                // An empty tag, which is the default, carries no id and leaves currentVariant
                // unchanged.
                if (tag.m_128441_("id")) {
                    int id = tag.m_128451_("id");
                    this.currentVariant = variantById(id);
                }
            }
        }
    }

    /**
     * Base values for seven attributes. The 0.25 given to f_22279_ is replaced by the walk or run
     * speed whenever applyMoveSpeed finds that attribute.
     */
    public static AttributeSupplier.Builder createBaseAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22285_, 0.0D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.3D);
    }

    /**
     * Main tick logic. The doHurt attack only runs on the logical server side.
     */
    @Override
    public void m_8119_() {
        // Runs again on the first update, so speeds written by m_7378_, which sets the synced
        // values without calling applyMoveSpeed, are pushed to the attribute.
        if (this.f_19803_) {
            applyMoveSpeed();
        }

        // Update state on server side (for synchronization)
        if (!this.m_9236_().m_5776_()) {
            // The server alone decides walk or run, and clients receive it through the synced
            // IS_WALKING. Running this before super.m_8119_ means the current update already uses
            // the new speed.
            updateWalkRunState();
        }

        // Update moving state on client side (for animation)
        if (this.m_9236_().m_5776_()) {
            // isActuallyMoving is a plain field and is not synced, so each client works it out
            // from its own velocity.
            updateMovingState();
        }

        super.m_8119_();

        // Handle fake death state (runs on both sides)
        if (isFakeDying()) {
            // Only the server counts down. Clients simply keep the flag until the synced false
            // arrives.
            if (!this.m_9236_().m_5776_() && this.fakeDeathTimer > 0) {
                this.fakeDeathTimer--;
                if (this.fakeDeathTimer == 0) {
                    // The flag is cleared and the fake death spent first, so the lethal hit in
                    // onBurstEnd lands as a real death before the entity is removed.
                    this.f_19804_.m_135381_(IS_FAKE_DYING, false);
                    this.shouldFakeDie = false;
                    this.onBurstEnd();
                    this.m_142687_(Entity.RemovalReason.KILLED);
                }
            }
            // Returning here skips the combat block on both sides for the whole fake death.
            return;
        }

        // === SERVER-SIDE ONLY: Combat logic ===
        if (!this.m_9236_().f_46443_) {
            if (this.doHurtCooldown > 0) {
                this.doHurtCooldown--;
            }

            // Combat needs a live target. Without one, the cooldown above still counts down but
            // nothing else happens.
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                double distSq = getBoundingBoxDistanceSqrExact(target);
                // With the default range of 3.0 this is 9.0. A gap of 2.5 between the boxes gives
                // 6.25, which attacks; a gap of 3.5 gives 12.25, which falls through to the path
                // request.
                float attackRangeSq = this.doHurtDistance * this.doHurtDistance;

                if (distSq <= attackRangeSq) {
                    if (this.doHurtCooldown == 0) {
                        this.doHurtGoal();
                        // The cooldown is set here as well as inside doHurtGoal, so pacing holds
                        // even if a subclass overrides doHurtGoal and leaves the cooldown alone.
                        // With doHurtTime at 20, the cooldown reaches 0 again after 20 decrements,
                        // so hits land every 20 updates.
                        this.doHurtCooldown = this.doHurtTime;
                    }
                } else if (this.m_21573_().m_26571_()) {
                    this.m_21573_().m_5624_(target, 1.0D);
                }
            }
        }
    }

    /**
     * A value from m_165925_ above 0.0001 sets the flag and refills a five-step hold. Once motion
     * stops, the flag stays true for five more calls and clears on the sixth.
     */
    private void updateMovingState() {
        double hSpeedSq = this.m_20184_().m_165925_();
        if (hSpeedSq > 0.0001) {
            this.movingCooldown = 5;
            isActuallyMoving = true;
        } else {
            if (movingCooldown > 0) {
                movingCooldown--;
            } else {
                isActuallyMoving = false;
            }
        }
    }

    /**
     * Disables AI while no player is within 64 blocks.
     */
    @Override
    public void m_8107_() {
        // The scan runs only when f_19797_ is a multiple of 20, so the flag can lag a change in
        // player distance by up to 19 updates. The value from m_20280_ is compared with 64 * 64 =
        // 4096.
        if (this.f_19797_ % 20 == 0) {
            List<? extends Player> players = this.m_9236_().m_6907_();
            boolean anyNear = false;
            for (Player player : players) {
                if (player.m_20280_(this) < 64 * 64) {
                    anyNear = true;
                    break;
                }
            }
            if (!anyNear) {
                this.m_21557_(true);
            } else if (this.m_21525_()) {
                this.m_21557_(false);
            }
        }
        super.m_8107_();
    }

    /**
     * Without a walk animation the entity is pinned to walking. With one, it walks while it has no
     * live target and runs while it has one. Each change is followed by applyMoveSpeed so the
     * attribute matches the new state.
     */
    protected void updateWalkRunState() {
        if (!hasWalkAnim()) {
            if (!isWalking()) {
                this.f_19804_.m_135381_(IS_WALKING, true);
                applyMoveSpeed();
            }
            return;
        }

        LivingEntity target = this.m_5448_();
        boolean shouldWalk = (target == null || !target.m_6084_());

        if (isWalking() != shouldWalk) {
            this.f_19804_.m_135381_(IS_WALKING, shouldWalk);
            applyMoveSpeed();
        }
    }

    protected void applyMoveSpeed() {
        AttributeInstance attr = this.m_21051_(Attributes.f_22279_);
        // The base value is written only when it differs; with the defaults, switching to run
        // moves it from 0.6 to 1.2. A missing attribute is skipped.
        if (attr != null && attr.m_22115_() != getCurrentMoveSpeed()) {
            attr.m_22100_(getCurrentMoveSpeed());
        }
    }

    /**
     * Returns false for every target. In this class the target is damaged through the direct
     * m_6469_ call in doHurtGoal.
     */
    @Override
    public boolean m_7327_(Entity target) {
        return false;
    }

    /**
     * Repeats the cooldown, liveness and range checks, so a call from outside m_8119_ still
     * respects them. The amount comes from the subclass through getAttack, and the source from
     * m_269291_().m_269333_(this).
     */
    protected void doHurtGoal() {
        if (this.doHurtCooldown > 0) return;

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double dist = getBoundingBoxDistanceSqrExact(target);
            double range = getDoHurtDistance() * getDoHurtDistance();

            if (dist <= range) {
                float damage = getAttack(target);
                target.m_6469_(this.m_269291_().m_269333_(this), damage);
                this.doHurtCooldown = doHurtTime;
            }
        }
    }

    protected float getDoHurtDistance() {
        return doHurtDistance;
    }

    /**
     * The distance is only ever used squared, so a negative value acts like its magnitude.
     */
    protected void setDoHurtDistance(float d) {
        this.doHurtDistance = d;
    }

    protected int getDoHurtTime() {
        return doHurtTime;
    }

    protected void setDoHurtTime(int t) {
        // setDoHurtTime(0) stores 1, so attacks stay at least one update apart.
        this.doHurtTime = Math.max(1, t);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // During a fake death every call returns false before reaching super.
        if (isFakeDying()) {
            return false;
        }

        if (!this.m_9236_().f_46443_ && shouldFakeDie) {
            float currentHp = this.m_21223_();
            // On the server with fake death enabled, a hit that brings currentHp to zero or below
            // tries a fake death first. At 5 hp an 8-point hit gives -3, so tryFakeDeath runs, and
            // if it starts one the hit is dropped. A 4-point hit gives 1 and goes straight to
            // super.
            if (currentHp - amount <= 0.0F && tryFakeDeath()) {
                return false;
            }
        }

        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_21224_() {
        // Reports false during a fake death, which is one of the two stop conditions in
        // movementPredicate.
        if (isFakeDying()) return false;
        return super.m_21224_();
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Second entry to the same fake-death path: while fake dying this does nothing, and on the
        // server a fake death that starts here also stops the call from reaching super.
        if (isFakeDying()) {
            return;
        }
        if (!this.m_9236_().f_46443_ && shouldFakeDie) {
            if (tryFakeDeath()) {
                return;
            }
        }
        super.m_6667_(source);
    }

    protected abstract float getAttack(LivingEntity target);

    public boolean isFakeDying() {
        return this.f_19804_.m_135370_(IS_FAKE_DYING);
    }

    /**
     * With a chance of 0.3, a roll of 0.5 returns false and a roll of 0.2 starts the fake death.
     * With a chance of 0 no roll is made and it always starts.
     */
    public boolean tryFakeDeath() {
        if (!shouldFakeDie || isFakeDying()) return false;
        if (fakeDeathChance > 0.0f && this.f_19796_.m_188501_() >= fakeDeathChance) return false;
        startFakeDeath();
        return true;
    }

    protected void startFakeDeath() {
        if (isFakeDying()) return;

        // The flag is set first, so any damage arriving during onBurstStart is already refused by
        // m_6469_.
        this.f_19804_.m_135381_(IS_FAKE_DYING, true);
        this.fakeDeathTimer = fakeDeathDuration;

        this.m_21153_(this.m_21233_());

        if (shouldBurstPlayAnim()) {
            // The controller and trigger names must match the ones registered in
            // registerControllers.
            this.triggerAnim("die_controller", "die_trigger");
        }

        onBurstStart();
    }

    /**
     * Subclass hook, called after the flag, the timer and the optional die trigger are in place.
     */
    protected void onBurstStart() {}

    protected void onBurstEnd() {
        // Runs after IS_FAKE_DYING and shouldFakeDie are cleared, so this call with source
        // m_269264_ and amount m_21233_() goes straight to super.
        this.m_6469_(this.m_269291_().m_269264_(), this.m_21233_());
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // While fake dying, Vec3.f_82478_ is passed in place of the incoming vector, so steering
        // input is discarded.
        if (isFakeDying()) {
            super.m_7023_(Vec3.f_82478_);
            return;
        }
        super.m_7023_(travelVector);
    }

    /**
     * New values apply to the next qualifying hit. A fake death already running keeps the timer it
     * started with.
     */
    public void setFakeDeath(boolean enabled, float chance, int durationTicks) {
        this.shouldFakeDie = enabled;
        this.fakeDeathChance = chance;
        this.fakeDeathDuration = durationTicks;
    }

    public BurstRenderMode getBurstRenderMode() {
        return burstRenderMode;
    }

    public void setBurstRenderMode(BurstRenderMode mode) {
        this.burstRenderMode = mode;
    }

    public int getBurstScaleDuration() {
        return burstScaleDuration;
    }

    public void setBurstScaleDuration(int ticks) {
        this.burstScaleDuration = ticks;
    }

    public boolean shouldBurstScale() {
        return burstRenderMode == BurstRenderMode.SCALE_ONLY
                || burstRenderMode == BurstRenderMode.ANIMATION_AND_SCALE;
    }

    public boolean shouldBurstPlayAnim() {
        return burstRenderMode == BurstRenderMode.ANIMATION_ONLY
                || burstRenderMode == BurstRenderMode.ANIMATION_AND_SCALE;
    }

    /**
     * Returns the synced BURST_SCALE value, which is 1.0 by default.
     */
    public float getBurstIntensity() {
        return this.f_19804_.m_135370_(BURST_SCALE);
    }

    /**
     * Both controllers blend over 2 ticks. The die controller stops unless the entity is fake
     * dying with animation enabled, and triggerAnim can also start it by name. Its speed is read
     * once here, so later setDieAnimSpeed calls do not reach an existing controller.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<AbstractGSEntity> movementController =
                new AnimationController<>(this, "movement_controller", 2, this::movementPredicate);
        controllers.add(movementController);

        AnimationController<AbstractGSEntity> dieController =
                new AnimationController<>(this, "die_controller", 2, state -> {
                    if (!isFakeDying() || !shouldBurstPlayAnim()) {
                        return PlayState.STOP;
                    }
                    return state.setAndContinue(ANIM_DIE);
                });
        dieController.setAnimationSpeed(this.f_19804_.m_135370_(DIE_ANIM_SPEED));
        controllers.add(dieController.triggerableAnim("die_trigger", ANIM_DIE));
    }

    /**
     * Picks the loop on every call: stop during death or fake death, idle when not moving,
     * otherwise walk or run. Without a walk animation, any movement plays the walk loop at
     * WALK_ANIM_SPEED, because IS_WALKING is not checked in that case.
     */
    protected PlayState movementPredicate(AnimationState<AbstractGSEntity> state) {
        if (this.m_21224_() || isFakeDying()) {
            return PlayState.STOP;
        }

        if (!isActuallyMoving) {
            state.getController().setAnimationSpeed(this.f_19804_.m_135370_(IDLE_ANIM_SPEED));
            return state.setAndContinue(ANIM_IDLE);
        } else {
            if (hasWalkAnim()) {
                if (isWalking()) {
                    state.getController().setAnimationSpeed(this.f_19804_.m_135370_(WALK_ANIM_SPEED));
                    return state.setAndContinue(ANIM_WALK);
                } else {
                    state.getController().setAnimationSpeed(this.f_19804_.m_135370_(RUN_ANIM_SPEED));
                    return state.setAndContinue(ANIM_RUN);
                }
            } else {
                state.getController().setAnimationSpeed(this.f_19804_.m_135370_(WALK_ANIM_SPEED));
                return state.setAndContinue(ANIM_WALK);
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animatableInstanceCache;
    }

    @Override
    public double getTick(Object o) {
        // Animation time follows the entity counter f_19797_, and the argument is ignored.
        return this.f_19797_;
    }

    // =====================================================================
    // Exact bounding box distance calculation
    // =====================================================================

    /**
     * Calculates exact 3D distance between this entity's bounding box and another entity's bounding box.
     * Returns the squared distance.
     */
    protected double getBoundingBoxDistanceSqrExact(Entity other) {
        // This entity's box comes from the per-tick cache, while the other entity's box is read
        // fresh.
        AABB myBox = getCachedBoundingBox();
        AABB otherBox = other.m_20191_();
        return calculateAABBDistanceSqr(myBox, otherBox);
    }

    /**
     * Distance between both boxes after moving each down to start at y = 0, so only the horizontal gap counts.
     */
    protected double getBoundingBoxHorizontalDistanceSqr(Entity other) {
        AABB my = getCachedBoundingBox();
        AABB myBox = my.m_82386_(0, -my.f_82289_, 0);

        AABB otherAABB = other.m_20191_();
        AABB otherBox = otherAABB.m_82386_(0, -otherAABB.f_82289_, 0);

        return calculateAABBDistanceSqr(myBox, otherBox);
    }

    /**
     * Caches the bounding box once per tick.
     */
    protected AABB getCachedBoundingBox() {
        // Keyed on f_19797_: every read within one counter value returns the same box, so movement
        // later in that update is not seen until the counter changes.
        if (boundingBoxCacheTick != this.f_19797_) {
            boundingBoxCacheTick = this.f_19797_;
            cachedBoundingBox = this.m_20191_();
        }
        return cachedBoundingBox;
    }

    /**
     * Mathematically exact AABB distance calculation.
     */
    public static double calculateAABBDistanceSqr(AABB a, AABB b) {
        // Each axis takes the gap between the boxes, or 0 where they overlap. For example, x
        // ranges 0..1 and 3..4 give max(0 - 4, 3 - 1) = 2, and with y and z overlapping the result
        // is 4. Touching or intersecting boxes give 0.
        double dx = Math.max(0, Math.max(a.f_82288_ - b.f_82291_, b.f_82288_ - a.f_82291_));
        double dy = Math.max(0, Math.max(a.f_82289_ - b.f_82292_, b.f_82289_ - a.f_82292_));
        double dz = Math.max(0, Math.max(a.f_82290_ - b.f_82293_, b.f_82290_ - a.f_82293_));
        return dx * dx + dy * dy + dz * dz;
    }

    // =====================================================================
    // IKillCounter Interface Implementation
    // =====================================================================

    public int getKillCount() {
        // Reads the private killCount field of the capability through reflection. A missing
        // capability or any exception, such as the field not being found, yields 0.
        return getCapability(CapabilityRegistry.KILL_COUNT)
                .map(capability -> {
                    KillCountCapability kc = (KillCountCapability) capability;
                    try {
                        Field field = kc.getClass().getDeclaredField("killCount");
                        field.setAccessible(true);
                        return (Integer) field.get(kc);
                    } catch (Exception e) {
                        return 0;
                    }
                }).orElse(0);
    }

    /**
     * Writes the same private field by reflection without any range check. A missing capability or
     * any exception leaves the count unchanged without notice.
     */
    public void setKillCount(int count) {
        getCapability(CapabilityRegistry.KILL_COUNT).ifPresent(capability -> {
            KillCountCapability kc = (KillCountCapability) capability;
            try {
                Field field = kc.getClass().getDeclaredField("killCount");
                field.setAccessible(true);
                field.set(kc, count);
            } catch (Exception e) {}
        });
    }

    public void addKillCount(int amount) {
        // Amounts of zero or less are ignored; others go through the capability's own public
        // addKillCount.
        if (amount <= 0) return;
        getCapability(CapabilityRegistry.KILL_COUNT).ifPresent(capability -> {
            KillCountCapability kc = (KillCountCapability) capability;
            kc.addKillCount(amount);
        });
    }

    @Override
    public void onKilledEntity(Entity entity) {
        // Delegates to the interface default without changes.
        IKillCounter.super.onKilledEntity(entity);
    }

    /**
     * Called when the entity is added to the world.
     * Picks a spawn variant on the server if none is set yet.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // A variant that is already set, for example by m_7378_, is kept. Otherwise a fresh Random
        // is created for each call, and a null choice leaves model(), texture() and animation() on
        // their fields.
        if (!this.m_9236_().f_46443_ && this.currentVariant == null) {
            GSVariant v = selectVariantOnSpawn(new Random());
            if (v != null) {
                this.setVariant(v);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Every setting is written under its own key, and the variant id only when a variant is
        // set. fakeDeathTimer and IS_FAKE_DYING are not written.
        super.m_7380_(tag);
        tag.m_128379_("IsWalking", this.f_19804_.m_135370_(IS_WALKING));
        tag.m_128350_("WalkSpeed", this.f_19804_.m_135370_(WALK_SPEED));
        tag.m_128350_("RunSpeed", this.f_19804_.m_135370_(RUN_SPEED));

        tag.m_128350_("IdleAnimSpeed", this.f_19804_.m_135370_(IDLE_ANIM_SPEED));
        tag.m_128350_("WalkAnimSpeed", this.f_19804_.m_135370_(WALK_ANIM_SPEED));
        tag.m_128350_("RunAnimSpeed", this.f_19804_.m_135370_(RUN_ANIM_SPEED));
        tag.m_128350_("DieAnimSpeed", this.f_19804_.m_135370_(DIE_ANIM_SPEED));

        tag.m_128379_("HasWalkAnim", this.f_19804_.m_135370_(HAS_WALK_ANIM));
        tag.m_128350_("DoHurtDistance", this.doHurtDistance);
        tag.m_128405_("DoHurtTime", this.doHurtTime);

        tag.m_128379_("ShouldFakeDie", this.shouldFakeDie);
        tag.m_128350_("FakeDeathChance", this.fakeDeathChance);
        tag.m_128405_("FakeDeathDuration", this.fakeDeathDuration);
        tag.m_128405_("BurstScaleDuration", this.burstScaleDuration);
        tag.m_128359_("BurstRenderMode", this.burstRenderMode.name());
        if (this.currentVariant != null) {
            tag.m_128405_("GSVariantId", this.currentVariant.id());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Each key is optional, and an absent key leaves the current value. Synced speeds are set
        // here without calling applyMoveSpeed.
        super.m_7378_(tag);
        if (tag.m_128441_("IsWalking")) this.f_19804_.m_135381_(IS_WALKING, tag.m_128471_("IsWalking"));
        if (tag.m_128441_("WalkSpeed")) this.f_19804_.m_135381_(WALK_SPEED, tag.m_128457_("WalkSpeed"));
        if (tag.m_128441_("RunSpeed")) this.f_19804_.m_135381_(RUN_SPEED, tag.m_128457_("RunSpeed"));

        if (tag.m_128441_("IdleAnimSpeed")) this.f_19804_.m_135381_(IDLE_ANIM_SPEED, tag.m_128457_("IdleAnimSpeed"));
        if (tag.m_128441_("WalkAnimSpeed")) this.f_19804_.m_135381_(WALK_ANIM_SPEED, tag.m_128457_("WalkAnimSpeed"));
        if (tag.m_128441_("RunAnimSpeed")) this.f_19804_.m_135381_(RUN_ANIM_SPEED, tag.m_128457_("RunAnimSpeed"));
        if (tag.m_128441_("DieAnimSpeed")) this.f_19804_.m_135381_(DIE_ANIM_SPEED, tag.m_128457_("DieAnimSpeed"));

        if (tag.m_128441_("HasWalkAnim")) this.f_19804_.m_135381_(HAS_WALK_ANIM, tag.m_128471_("HasWalkAnim"));
        if (tag.m_128441_("DoHurtDistance")) this.doHurtDistance = tag.m_128457_("DoHurtDistance");
        if (tag.m_128441_("DoHurtTime")) this.doHurtTime = tag.m_128451_("DoHurtTime");

        if (tag.m_128441_("ShouldFakeDie")) this.shouldFakeDie = tag.m_128471_("ShouldFakeDie");
        if (tag.m_128441_("FakeDeathChance")) this.fakeDeathChance = tag.m_128457_("FakeDeathChance");
        if (tag.m_128441_("FakeDeathDuration")) this.fakeDeathDuration = tag.m_128451_("FakeDeathDuration");
        if (tag.m_128441_("BurstScaleDuration")) this.burstScaleDuration = tag.m_128451_("BurstScaleDuration");

        if (tag.m_128441_("BurstRenderMode")) {
            // valueOf throws IllegalArgumentException for a name that matches no constant, so
            // renaming a constant breaks saves that hold the old name.
            this.setBurstRenderMode(BurstRenderMode.valueOf(tag.m_128461_("BurstRenderMode")));
        }
        if (tag.m_128441_("GSVariantId")) {
            // The variant is resolved from the saved id and synced to clients through setVariant.
            this.setVariant(variantById(tag.m_128451_("GSVariantId")));
        }
    }

    /**
     * Selects the fake-death presentation: shouldBurstPlayAnim is true for ANIMATION_ONLY and
     * ANIMATION_AND_SCALE, shouldBurstScale for SCALE_ONLY and ANIMATION_AND_SCALE, and NONE
     * enables neither.
     */
    public enum BurstRenderMode {
        ANIMATION_ONLY,
        SCALE_ONLY,
        ANIMATION_AND_SCALE,
        NONE
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns false for every distance value.
        return false;
    }

    /**
     * Unregisters from GSEntityManager on the server before removal.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Pairs with the server-side register in the constructor, and runs before super so the
        // manager drops the entity first.
        if (!this.m_9236_().f_46443_) {
            GSEntityManager.unregister(this);
        }
        super.m_142687_(reason);
    }

    public boolean isWalking() { return this.f_19804_.m_135370_(IS_WALKING); }
    public void setWalking(boolean w) { this.f_19804_.m_135381_(IS_WALKING, w); }
    public boolean hasWalkAnim() { return this.f_19804_.m_135370_(HAS_WALK_ANIM); }
    public void setHasWalkAnim(boolean has) {
        // Setters that feed getCurrentMoveSpeed update the attribute straight away. The animation
        // speed setters only change synced values that the controllers read.
        this.f_19804_.m_135381_(HAS_WALK_ANIM, has);
        applyMoveSpeed();
    }
    public float getWalkSpeed() { return this.f_19804_.m_135370_(WALK_SPEED); }
    public void setWalkSpeed(float s) {
        this.f_19804_.m_135381_(WALK_SPEED, s);
        applyMoveSpeed();
    }
    public float getRunSpeed() { return this.f_19804_.m_135370_(RUN_SPEED); }
    public void setRunSpeed(float s) {
        this.f_19804_.m_135381_(RUN_SPEED, s);
        applyMoveSpeed();
    }
    public float getIdleAnimSpeed() { return this.f_19804_.m_135370_(IDLE_ANIM_SPEED); }
    public void setIdleAnimSpeed(float s) { this.f_19804_.m_135381_(IDLE_ANIM_SPEED, s); }
    public float getWalkAnimSpeed() { return this.f_19804_.m_135370_(WALK_ANIM_SPEED); }
    public void setWalkAnimSpeed(float s) { this.f_19804_.m_135381_(WALK_ANIM_SPEED, s); }
    public float getRunAnimSpeed() { return this.f_19804_.m_135370_(RUN_ANIM_SPEED); }
    public void setRunAnimSpeed(float s) { this.f_19804_.m_135381_(RUN_ANIM_SPEED, s); }
    public float getDieAnimSpeed() { return this.f_19804_.m_135370_(DIE_ANIM_SPEED); }
    public void setDieAnimSpeed(float s) { this.f_19804_.m_135381_(DIE_ANIM_SPEED, s); }
    /**
     * Example with the defaults: with HAS_WALK_ANIM false it always returns 0.6. With it true and
     * a live target, updateWalkRunState has set IS_WALKING to false, so it returns 1.2.
     */
    public float getCurrentMoveSpeed() {
        if (!this.f_19804_.m_135370_(HAS_WALK_ANIM)) return this.f_19804_.m_135370_(WALK_SPEED);
        return this.f_19804_.m_135370_(IS_WALKING) ? this.f_19804_.m_135370_(WALK_SPEED) : this.f_19804_.m_135370_(RUN_SPEED);
    }
}
