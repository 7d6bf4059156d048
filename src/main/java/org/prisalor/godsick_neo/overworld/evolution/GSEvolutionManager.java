package org.prisalor.godsick_neo.overworld.evolution;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.prisalor.infcore.core.evolution.EvolutionManager;

/**
 * GodSickNeo 进化管理器（委托层）
 * <p>
 * 本类将核心逻辑委托给 InfCore 的 {@link EvolutionManager}。
 *
 * @see EvolutionManager InfCore 中的核心实现
 */
public final class GSEvolutionManager {

    /** 感染进化 ResourceLocation */
    public static final ResourceLocation INFECT_TYPE = new ResourceLocation("godsick_neo:inf");

    /** 进化进化 ResourceLocation */
    public static final ResourceLocation EVOLVE_TYPE = new ResourceLocation("godsick_neo:evolve");

    /** 操控进化 ResourceLocation */
    public static final ResourceLocation SEIZE_TYPE = new ResourceLocation("godsick_neo:seize");

    private GSEvolutionManager() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * 对实体应用进化
     *
     * @param serverLevel   服务端世界
     * @param source        源实体
     * @param evolutionType 进化类型
     * @return true 如果进化成功
     */
    public static boolean applyEvolution(ServerLevel serverLevel, LivingEntity source, ResourceLocation evolutionType) {
        return EvolutionManager.applyEvolution(serverLevel, source, evolutionType);
    }

    /**
     * 检查实体是否有进化规则
     *
     * @param source 源实体
     * @return true 如果有进化规则
     */
    public static boolean hasEvolveRule(LivingEntity source) {
        return EvolutionManager.hasEvolveRule(source);
    }

    /**
     * 检查实体类型是否有特定进化类型的进化规则
     *
     * @param entityType    实体类型
     * @param evolutionType 进化类型
     * @return true 如果有进化规则
     */
    public static boolean hasEvolveRule(EntityType<?> entityType, ResourceLocation evolutionType) {
        return EvolutionManager.hasEvolveRule(entityType, evolutionType);
    }

    /**
     * 强制重新加载进化数据
     */
    public static void forceReload() {
        EvolutionManager.forceReload();
    }

    /**
     * 动态合并覆盖规则
     *
     * @param registryName 进化类型 ResourceLocation
     * @param newOverrides 新的覆盖规则列表
     */
    public static void mergeOverrides(ResourceLocation registryName, List<String> newOverrides) {
        EvolutionManager.mergeOverrides(registryName, newOverrides);
    }
}
