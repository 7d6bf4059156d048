// Stand-in for Minecraft's Entity: position, motion, synched data, capabilities, ticking and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public boolean f_19803_ = true;
    protected final RandomSource f_19796_ = RandomSource.create();
    public float yRot;
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private RemovalReason removalReason;
    private final List<ICapabilityProvider> capabilities = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.addAll(event.getCapabilities().values());
    }

    protected void m_8097_() {}

    public void m_7350_(EntityDataAccessor<?> key) {}

    public void m_7380_(CompoundTag tag) {}

    public void m_7378_(CompoundTag tag) {}

    public void onAddedToWorld() {}

    /**
     * Ticking here only clears the first-tick flag, while Minecraft's entity tick also handles
     * fire, water, portals and other base work before clearing it.
     */
    public void m_8119_() {
        this.f_19803_ = false;
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(capability);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Forge's per-entity data that mods keep on an entity; it goes wherever the entity goes. */
    public CompoundTag getPersistentData() { return persistentData; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double getY() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + type.height() * 0.85; }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    /**
     * Only the coordinates change here; the bounding box is built again from them on each request,
     * where Minecraft stores a box and moves it with the entity.
     */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** Takes the other entity's position and facing. */
    public void copyPosition(Entity other) {
        m_6034_(other.x, other.y, other.z);
        yRot = other.yRot;
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public AABB m_20191_() {
        double half = type.width() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public float m_20206_() { return type.height(); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Component m_7755_() { return Component.m_237113_(type.m_20675_()); }

    public boolean m_6084_() { return removalReason == null; }
    public boolean isRemoved() { return removalReason != null; }
    public boolean m_5833_() { return false; }
    /**
     * Always false in this stub, unlike Minecraft, where an entity can be made invulnerable and
     * this then returns true.
     */
    public boolean m_20147_() { return false; }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public DamageSources m_269291_() { return level.damageSources(); }

    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.removeEntity(this, reason);
    }

    /** Gives a client copy of this entity this entity's synched values: all of them, or those changed since the last call. */
    public void syncDataTo(Entity copy, boolean everything) {
        f_19804_.packFor(copy.f_19804_, everything).forEach(Runnable::run);
    }

    public void discard() { m_142687_(RemovalReason.DISCARDED); }

    @Override
    public String toString() { return type + "#" + id; }

    public enum RemovalReason { KILLED, DISCARDED }
}
