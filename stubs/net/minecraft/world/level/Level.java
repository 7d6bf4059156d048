// Stand-in for Minecraft's Level: a world without blocks that holds entities; sounds and game events are logged.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Level {
    public static final Logger LOGGER = LoggerFactory.getLogger("Level");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public DamageSources damageSources() { return damageSources; }

    public List<Entity> entities() { return new ArrayList<>(entities.values()); }

    public List<? extends Player> m_6907_() {
        return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public Entity m_6815_(int id) { return entities.get(id); }

    public Player m_5788_(double x, double y, double z, double range, Predicate<Entity> predicate) {
        Vec3 from = new Vec3(x, y, z);
        Comparator<Player> byDistance = Comparator.comparingDouble(p -> p.m_20182_().m_82546_(from).m_82556_());
        return m_6907_().stream()
                .filter(p -> range < 0 || p.m_20182_().m_82546_(from).m_82556_() < range * range)
                .filter(p -> predicate == null || predicate.test(p))
                .min(byDistance)
                .orElse(null);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        return entities.values().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(area) && predicate.test(e)).toList();
    }

    /** Each entity still in the level counts one more tick and ticks. */
    protected void tickEntities() {
        for (Entity entity : entities()) {
            if (entity.isRemoved()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
    }

    /**
     * Always adds the entity and returns true, even if the EntityJoinLevelEvent is canceled; in
     * Forge a canceled event keeps the entity out of the level.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entity.onAddedToWorld();
        if (!f_46443_) {
            LOGGER.info("{} joined: {} #{} at {}{}", entity.m_7755_().getString(), entity.getType(), entity.getId(),
                    entity.m_20182_(), entity instanceof LivingEntity living
                            ? " with health " + living.m_21223_() : "");
        }
        return true;
    }

    public void removeEntity(Entity entity, Entity.RemovalReason reason) {
        if (entities.remove(entity.getId(), entity) && !f_46443_) {
            LOGGER.info("{} #{} left the level ({})", entity.getType(), entity.getId(), reason);
        }
    }

    /**
     * Only logs the sound, leaving out the volume; no player hears anything, unlike Minecraft,
     * which sends the sound to nearby players other than except.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        LOGGER.debug("sound {} ({}) at ({}, {}, {}) pitch {}", sound.location(), source, x, y, z, pitch);
    }

    /**
     * Only logs; no game event listener is told of the event, unlike Minecraft.
     */
    public void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context) {
        LOGGER.debug("game event {} at {} by {}", event.name(), pos, context.sourceEntity());
    }
}
