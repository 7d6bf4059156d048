/*
 * Static helpers for mod resource locations, server-level lookup, percentage chance rolls and
 * periodic tick checks.
 */
package org.prisalor.godsick_neo.utils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public final class GSUtils {
    private GSUtils() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    public static ResourceLocation modLoc(String path) {
        return new ResourceLocation("godsick_neo:" + path);
    }

    /**
     * 从实体获取服务端世界。客户端世界返回 null。
     */
    public static ServerLevel serverLevel(Entity entity) {
        // Returns null on the client, so callers must check before using server-only APIs.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) return serverLevel;
        return null;
    }

    public static boolean randomPercentage(RandomSource random, int percentage) {
        // Out-of-range values are settled without drawing from random: 0 or less never hits, 100
        // or more always does.
        if (percentage <= 0) return false;
        if (percentage >= 100) return true;
        return random.m_188503_(100) < percentage;
    }

    /**
     * True on every positive multiple of the interval, never at tick 0.
     */
    public static boolean tickCountTimerWithoutStart(int tickCount, int interval) {
        // With interval 20, ticks 20 and 40 are true and 0 is false; interval must be nonzero,
        // since tickCount % 0 throws for positive ticks.
        return tickCount > 0 && tickCount % interval == 0;
    }
}
