// Stand-in for Minecraft's EntityType: how an entity kind is made, its size, and its registry name.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> f_20501_ = vanilla("zombie", 0.6f, 1.95f);
    public static final EntityType<Mob> f_20492_ = vanilla("villager", 0.6f, 1.95f);
    public static final EntityType<Mob> f_20458_ = vanilla("husk", 0.6f, 1.95f);
    public static final EntityType<Mob> f_20566_ = vanilla("enderman", 0.6f, 2.9f);
    public static final EntityType<Mob> f_20557_ = vanilla("cow", 0.9f, 1.4f);
    public static final EntityType<Mob> f_20510_ = vanilla("pig", 0.9f, 0.9f);
    public static final EntityType<Player> PLAYER = new EntityType<>(Player::new, 0.6f, 1.8f);

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"), PLAYER);
    }

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static EntityType<Mob> vanilla(String name, float width, float height) {
        EntityType<Mob> type = new EntityType<>(Mob::new, width, height);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }

    public T create(Level level) { return factory.create(this, level); }

    public float width() { return width; }

    public float height() { return height; }

    public String m_20675_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + id.getNamespace() + "." + id.m_135815_();
    }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The mob category is ignored in this stub, whereas Minecraft keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The tracking range is ignored here, unlike Minecraft, which stores it on the type.
         */
        public Builder<T> m_20702_(int range) { return this; }

        /**
         * The update interval is ignored here, unlike Minecraft, which stores it on the type.
         */
        public Builder<T> m_20717_(int interval) { return this; }

        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, width, height); }
    }
}
