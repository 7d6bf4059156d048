package org.prisalor.godsick_neo.config;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.Toml4jConfigSerializer;

import org.prisalor.godsick_neo.Godsick_NEO;
import org.prisalor.godsick_neo.config.data.GSCommonConfig;

/**
 * GodSickNeo 配置助手
 * 
 * <p>工具类，统一管理通用配置的加载、保存和访问。</p>
 * <p>基于 AutoConfig + TOML 序列化。</p>
 *
 * <p>用法：</p>
 * <pre>{@code
 * // 注册并加载配置
 * GSConfigHelper.registry();
 *
 * // 获取通用配置
 * GSCommonConfig cfg = GSConfigHelper.getCommonConfig();
 * if (cfg.debug) {
 *     // 调试模式逻辑
 * }
 * }</pre>
 */
public final class GSConfigHelper {

    /**
     * Stays null until registry() runs. getCommonConfig() throws while it is null, but saveAll()
     * and loadAll() silently do nothing.
     */
    private static ConfigHolder<GSCommonConfig> commonHolder;

    /**
     * Throwing here makes even reflective instantiation fail, since this class only holds static
     * members.
     */
    private GSConfigHelper() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    // ======== 注册 ========

    /**
     * 注册并加载所有配置。
     */
    public static void registry() {
        commonHolder = AutoConfig.register(GSCommonConfig.class, Toml4jConfigSerializer::new);
        // Reads GSCommon.toml into the holder, so later getCommonConfig() calls see the values
        // from disk.
        commonHolder.load();

        Godsick_NEO.LOGGER.info("GSConfigHelper: registered GSCommonConfig");
    }

    // ======== 获取配置实例 ========

    /**
     * 获取通用配置实例。
     *
     * @return 通用配置实例
     * @throws IllegalStateException 如果尚未调用 {@link #registry()}
     */
    public static GSCommonConfig getCommonConfig() {
        // Fails loudly when called before registry() rather than handing callers a null config.
        if (commonHolder == null) {
            throw new IllegalStateException("GSConfigHelper has not been registered yet");
        }
        return commonHolder.getConfig();
    }

    // ======== 保存 ========

    /** 保存所有配置到磁盘。 */
    public static void saveAll() {
        if (commonHolder != null) commonHolder.save();
    }

    /** 重新加载所有配置。 */
    public static void loadAll() {
        if (commonHolder != null) commonHolder.load();
    }
}
