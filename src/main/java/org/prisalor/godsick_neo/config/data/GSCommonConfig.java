/*
 * Holds the common settings that AutoConfig stores under the name godsick_neo/GSCommon, with three
 * public fields and their defaults, and checks the loaded numbers in validatePostLoad.
 */
package org.prisalor.godsick_neo.config.data;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

/**
 * GodSickNeo 通用配置
 *
 * <p>持久化路径：<code>config/godsick_neo/GSCommon.toml</code></p>
 */
@Config(name = "godsick_neo/GSCommon")
public class GSCommonConfig implements ConfigData {

    /**
     * 调试模式
     */
    @ConfigEntry.Gui.Tooltip
    public boolean debug = false;

    /**
     * 伤害倍率
     * <p>范围 0 - 100。</p>
     */
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public float damageMultiplier = 1.0f;

    /**
     * 生命倍率
     * <p>范围 1 - 100。</p>
     */
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.BoundedDiscrete(min = 1, max = 100)
    public float healthMultiplier = 1.0f;

    /**
     * AutoConfig calls this after reading the file; throwing ValidationException reports the
     * loaded values as out of range.
     */
    @Override
    public void validatePostLoad() throws ValidationException{
        // Zero passes, so a loaded 0 is accepted and -0.5 throws.
        if (damageMultiplier < 0.0f) {
            throw new ValidationException("damageMultiplier must be >= 0");
        }
        // Accepts anything from 0.1 up: a loaded 0.5 passes, 0.05 throws.
        if (healthMultiplier < 0.1f) {
            throw new ValidationException("healthMultiplier must be >= 0.1");
        }
    }
}
