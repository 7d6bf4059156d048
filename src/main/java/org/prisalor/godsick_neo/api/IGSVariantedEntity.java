package org.prisalor.godsick_neo.api;

import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * 变种实体接口。
 * <p>
 * 实现了此接口的实体可以在生成时通过加权随机选择一个变种，
 * 并携带对应的模型、贴图、动画资源路径。
 * <p>
 * 使用方式：
 * <pre>{@code
 * // 在实体类中注册可用的变种：
 * public List<GSVariant> variants() {
 *     return List.of(
 *         GSVariant.of(0, "ceph_libitina",
 *             "godsick_conspiracy:geo/ceph_libitina.geo.json",
 *             "godsick_conspiracy:textures/entity/ceph_libitina.png",
 *             "godsick_conspiracy:animations/ceph_libitina.animation.json",
 *             60),
 *         GSVariant.of(1, "ceph_lac",
 *             "godsick_conspiracy:geo/ceph_lac.geo.json",
 *             "godsick_conspiracy:textures/entity/ceph_lac.png",
 *             "godsick_conspiracy:animations/ceph_lac.animation.json",
 *             40)
 *     );
 * }
 *
 * // 生成时： this.setVariant(selectVariantOnSpawn(random));
 * }</pre>
 */
public interface IGSVariantedEntity {

    /**
     * 变种数据记录。
     *
     * @param id        变种编号，用于 NBT 序列化
     * @param name      变种标识名称（如 "ceph_libitina"）
     * @param model     模型资源路径
     * @param texture   贴图资源路径
     * @param animation 动画资源路径
     * @param weight    生成权重（概率 = weight / 所有权重之和）
     */
    record GSVariant(
            int id,
            String name,
            ResourceLocation model,
            ResourceLocation texture,
            ResourceLocation animation,
            int weight
    ) {
        /**
         * Each path is parsed into a ResourceLocation here, so a malformed path throws when the
         * variant is built.
         */
        public static GSVariant of(int id, String name,
                                   String modelPath,
                                   String texturePath,
                                   String animationPath,
                                   int weight) {
            return new GSVariant(id, name,
                    new ResourceLocation(modelPath),
                    new ResourceLocation(texturePath),
                    new ResourceLocation(animationPath),
                    weight);
        }
    }

    /**
     * 获取该实体类可使用的所有变种列表。
     *
     * @return 变种列表
     */
    List<GSVariant> variants();

    /**
     * 获取当前实例的变种。
     *
     * @return 当前变种，可能为 null
     */
    GSVariant getVariant();

    /**
     * 设置当前实例的变种。
     *
     * @param variant 要设置的变种
     */
    void setVariant(GSVariant variant);

    /**
     * 根据 ID 查找变种。
     *
     * @param id 变种编号
     * @return 匹配的变种，找不到则返回第一个变种
     */
    default GSVariant variantById(int id) {
        // The first variant with a matching id wins. Unknown ids fall back to the first variant.
        // The orElse argument is always evaluated, so an empty list throws even before the lookup.
        return variants().stream()
                .filter(v -> v.id() == id)
                .findFirst()
                .orElse(variants().get(0));
    }

    /**
     * 根据权重随机选择一个变种。
     * <p>
     * 若所有变种权重之和不大于 0，则等概率随机选择。
     *
     * @param random 随机数源
     * @return 选中的变种，列表为空则返回 null
     */
    default GSVariant selectVariantOnSpawn(Random random) {
        List<GSVariant> list = variants();
        if (list.isEmpty()) return null;
        // A lone variant is returned without checking its weight, so it is chosen even with weight
        // 0.
        if (list.size() == 1) return list.get(0);

        int totalWeight = list.stream().mapToInt(GSVariant::weight).sum();
        // If the total weight is zero or negative, pick uniformly instead of by weight.
        if (totalWeight <= 0) return list.get(random.nextInt(list.size()));

        // Example: weights 60 and 40 give a total of 100. Rolls 0–59 pick the first variant and
        // 60–99 pick the second.
        int roll = random.nextInt(totalWeight);
        int cumulative = 0;
        for (GSVariant v : list) {
            cumulative += v.weight();
            if (roll < cumulative) return v;
        }
        // Only reached when no cumulative sum exceeds the roll.
        return list.get(list.size() - 1);
    }

    /**
     * 将当前变种写入 NBT。
     * 需在自定义 NBT 存储方法（如 addAdditionalSaveData）中调用。
     */
    default void saveVariant(CompoundTag tag) {
        GSVariant v = getVariant();
        // With no variant set, nothing is written, so loadVariant later leaves the variant
        // untouched.
        if (v != null) {
            tag.m_128405_("GSVariantId", v.id());
        }
    }

    /**
     * 从 NBT 恢复当前变种。
     * 需在自定义 NBT 读取方法（如 readAdditionalSaveData）中调用。
     */
    default void loadVariant(CompoundTag tag) {
        // If the key is absent, the current variant is kept. A stored id that no longer exists
        // maps to the first variant.
        if (tag.m_128441_("GSVariantId")) {
            int id = tag.m_128451_("GSVariantId");
            setVariant(variantById(id));
        }
    }
}
