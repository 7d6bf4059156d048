/*
 * Registers the mod's six infected mob types under godsick_neo through one deferred register. Each
 * constant calls registerMob with a hitbox width and height, a factory and an attribute supplier.
 * registerMob's lazy supplier builds the EntityType and passes it, with the attributes, to
 * GSEntityManager.registerAll, whose result is what gets registered. Each factory also hands its
 * entity a defaultResources consumer for the same name, which sets the model, texture and
 * animation paths from that name.
 */
package org.prisalor.godsick_neo.overworld.registry;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.base.GSEntityManager;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfCowEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfEndermanEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfHuskEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfPigEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfVillagerEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfZombieEntity;

/**
 * 实体类型注册类
 */
public final class GSEntityTypes {

    /**
     * Throws even if reached by reflection, so the class only ever serves its static fields.
     */
    private GSEntityTypes() {
        throw new UnsupportedOperationException("Registry class cannot be instantiated");
    }

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "godsick_neo");

    // =========================================================================
    // 注册工厂方法
    // =========================================================================
    /**
     * 快捷注册 Mob 实体（经 GSEntityManager 注册属性）
     */
    public static <T extends AbstractGSEntity> RegistryObject<EntityType<T>> registerMob(
            String name,
            float width,
            float height,
            EntityType.EntityFactory<T> factory,
            Supplier<AttributeSupplier.Builder> attributes
    ) {
        // The supplier runs when the register fires, not at class load. The same name gives both
        // the registry path and the "godsick_neo:"-prefixed string passed to the builder.
        return ENTITY_TYPES.register(name, () -> {
            // Every type registered through this helper is placed in MobCategory.MONSTER.
            EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MONSTER)
                .m_20699_(width, height)
                .m_20702_(64)
                .m_20717_(3)
                .m_20712_("godsick_neo:" + name);
            // Whatever registerAll returns is what ends up in the registry, so the attributes are
            // tied to the type at the moment it is built.
            return GSEntityManager.registerAll(type, attributes);
        });
    }

    /**
     * 返回标准化的默认 Resource 注入器
     */
    public static Consumer<AbstractGSEntity> defaultResources(String name) {
        // Returns a fresh consumer without applying it; the entity constructor that receives it
        // decides when it runs.
        return entity -> {
            // For "inf_cow" this gives godsick_neo:geo/inf_cow.geo.json,
            // textures/entity/inf_cow.png and animations/inf_cow.animation.json. ResourceLocation
            // throws on characters invalid in a path, so names must stay lowercase.
            entity.model = new ResourceLocation("godsick_neo:geo/" + name + ".geo.json");
            entity.texture = new ResourceLocation("godsick_neo:textures/entity/" + name + ".png");
            entity.animation = new ResourceLocation("godsick_neo:animations/" + name + ".animation.json");
        };
    }

    // =========================================================================
    // 实体注册
    // =========================================================================
    public static final RegistryObject<EntityType<InfZombieEntity>> INF_ZOMBIE =
        registerMob("inf_zombie", 0.6f, 1.8f, (type, level) ->
            new InfZombieEntity(type, level, defaultResources("inf_zombie")),
            InfZombieEntity::createAttributes);

    /**
     * The name given to registerMob and the one given to defaultResources are separate literals.
     * If they differ, the entity loads assets under the other name.
     */
    public static final RegistryObject<EntityType<InfVillagerEntity>> INF_VILLAGER =
        registerMob("inf_villager", 0.6f, 1.8f, (type, level) ->
            new InfVillagerEntity(type, level, defaultResources("inf_villager")),
            InfVillagerEntity::createAttributes);

    /**
     * The same 0.6 by 1.8 hitbox as the zombie and villager types.
     */
    public static final RegistryObject<EntityType<InfHuskEntity>> INF_HUSK =
        registerMob("inf_husk", 0.6f, 1.8f,
            (type, level) -> new InfHuskEntity(type, level, defaultResources("inf_husk")),
            InfHuskEntity::createAttributes);

    /**
     * Taller hitbox than the other humanoid types: 0.6 wide, 2.2 high.
     */
    public static final RegistryObject<EntityType<InfEndermanEntity>> INF_ENDERMAN =
        registerMob("inf_enderman", 0.6f, 2.2f, (type, level) ->
            new InfEndermanEntity(type, level, defaultResources("inf_enderman")),
            InfEndermanEntity::createAttributes);

    /**
     * Cow and pig share a wider, lower 0.8 by 1.2 hitbox.
     */
    public static final RegistryObject<EntityType<InfCowEntity>> INF_COW =
        registerMob("inf_cow", 0.8f, 1.2f, (type, level) ->
            new InfCowEntity(type, level, defaultResources("inf_cow")),
            InfCowEntity::createAttributes);

    /**
     * Last of the six types; GSItems builds one spawn egg for each.
     */
    public static final RegistryObject<EntityType<InfPigEntity>> INF_PIG =
        registerMob("inf_pig", 0.8f, 1.2f, (type, level) ->
            new InfPigEntity(type, level, defaultResources("inf_pig")),
            InfPigEntity::createAttributes);
}
