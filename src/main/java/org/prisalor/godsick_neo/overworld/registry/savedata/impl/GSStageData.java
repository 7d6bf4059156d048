/*
 * Server world data that stores one pollution point total and derives stage, multiplier, stage
 * name and progress from it on demand. Server code gets the instance through WorldDataRegistry and
 * changes it with addPoints or setPoints. Both funnel into setPointsInternal, which marks the data
 * for saving and syncing. The static helpers hold the formulas, so the instance accessors and the
 * client reader, which works only from synced NBT, give matching results.
 */
package org.prisalor.godsick_neo.overworld.registry.savedata.impl;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.prisalor.godsick_neo.Godsick_NEO;
import org.prisalor.infcore.core.worlddata.AbstractWorldData;
import org.prisalor.infcore.core.worlddata.WorldDataRegistry;
import org.jetbrains.annotations.NotNull;

/**
 * 污染进化/Stage 服务端世界数据。
 * <p>
 * 保存污染点数（Points），并基于点数自动推导阶段（Stage）和倍率（Multiplier）。
 * 推导规则：每满 1000 点晋级一阶，每阶增加 0.5 倍。
 * </p>
 * <p>数据通过 {@link org.prisalor.infcore.core.worlddata.WorldDataRegistry} 持久化与同步，
 * 客户端侧请通过 {@link Client} 只读访问。</p>
 */
public class GSStageData extends AbstractWorldData {

    /**
     * Key for this data in WorldDataRegistry; Client uses it to find the synced tag.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("godsick_neo", "stage");

    // ===== 推导常量 =====

    /** 每满此点数晋级一阶 */
    public static final int POINTS_PER_STAGE = 1000;

    /** 每阶增加的倍率 */
    public static final float MULTIPLIER_STEP = 0.5f;

    // ===== 阶段名称注册表 =====

    /** 最多展示阶段数，超出部分合并显示为 "超阶进化" */
    private static final int MAX_DISPLAY_STAGE = 10;

    /** 阶段名称表（第1阶到第10阶） */
    private static final String[] STAGE_NAMES = {
        "潜伏期",       // 1
        "初期感染",     // 2
        "局部爆发",     // 3
        "蔓延扩散",     // 4
        "区域失控",     // 5
        "城市沦陷",     // 6
        "全面战争",     // 7
        "生态崩溃",     // 8
        "末世降临",     // 9
        "终极进化",     // 10
    };

    // ===== 运行时状态 =====

    /** 累计污染点数（唯一存储字段，其余均为推导值） */
    private int points;

    // ===== 工厂方法 =====

    public static GSStageData load(CompoundTag tag) {
        GSStageData data = new GSStageData();
        // Going through deserializeNBT clamps negative stored points to zero on load.
        data.deserializeNBT(tag);
        return data;
    }

    public static GSStageData get(ServerLevel level) {
        return WorldDataRegistry.get(level, GSStageData.class);
    }

    // ===== 服务端侧方法 =====

    public void addPoints(int amount) {
        // Zero and negative amounts are ignored, so this only raises the total; setPoints is the
        // way to lower it.
        if (amount <= 0) return;

        // Stage is captured before the change so a crossed threshold can be detected, e.g. 950 +
        // 100 moves stage 1 to 2.
        int oldStage = getStage();
        int newPoints = this.points + amount;
        setPointsInternal(newPoints);
        int newStage = getStage();

        // A jump across several thresholds is logged once, with the first and the last stage.
        if (newStage > oldStage) {
            Godsick_NEO.LOGGER.info("Stage advanced: {} → {} (multiplier: {} → {})",
                oldStage, newStage,
                getMultiplierForStage(oldStage), getMultiplierForStage(newStage));
        }
    }

    public void setPoints(int points) {
        // Negative input is clamped to zero, which keeps the derived stage at 1 or higher.
        setPointsInternal(Math.max(0, points));
    }

    // ===== 推导访问器（客户端/服务端通用） =====

    /** 获取当前累计点数 */
    public int getPoints() { return points; }

    /** 基于点数推导当前阶段（从1开始） */
    public int getStage() { return getStageForPoints(this.points); }

    /** 基于点数推导当前倍率 */
    public float getMultiplier() { return getMultiplierForStage(getStage()); }

    /** 获取当前阶段名称 */
    public String getStageName() { return getStageNameForStage(getStage()); }

    /** 距离下一阶段还需要多少点数 */
    public int getPointsToNextStage() {
        int stage = getStage();
        // Stage N ends where stage N+1 starts, at N × 1000 points; with 2500 points (stage 3) this
        // gives 3000 − 2500 = 500.
        int nextThreshold = stage * POINTS_PER_STAGE;
        return nextThreshold - points;
    }

    /** 当前阶段的起始点数（用于计算阶段内进度） */
    public int getCurrentStageThreshold() {
        // With 2500 points the stage is 3 and its start is 2000, so progress within the stage is
        // 500 of 1000.
        return (getStage() - 1) * POINTS_PER_STAGE;
    }

    /** 获取当前倍率百分比（整数形式，用于 HUD 显示），如 150 = 1.5x */
    public int getMultiplierPercent() {
        // Rounded rather than truncated: stage 2 gives 1.5 → 150, stage 3 gives 2.0 → 200.
        return Math.round(getMultiplier() * 100);
    }

    // ===== 静态推导工具 =====

    /** 从点数推导阶段 */
    public static int getStageForPoints(int points) {
        // Integer division counts completed thousands: 999 → 1, 1000 → 2, 2500 → 3; the max keeps
        // negative totals at stage 1.
        return Math.max(1, points / POINTS_PER_STAGE + 1);
    }

    /**
     * 从阶段数推导倍率。
     *   - 第1阶（0~999点）    → 1.0x
     *   - 第2阶（1000~1999点）→ 1.5x
     *   - 第3阶（2000~2999点）→ 2.0x
     *   - ...
     *   - 第N阶              → 1.0 + 0.5 × (N-1)
     */
    public static float getMultiplierForStage(int stage) {
        // Stage 1 and any zero or negative input all map to the base 1.0x.
        if (stage <= 1) return 1.0f;
        return 1.0f + (stage - 1) * MULTIPLIER_STEP;
    }

    /** 从点数推导倍率 */
    public static float getMultiplierForPoints(int points) {
        return getMultiplierForStage(getStageForPoints(points));
    }

    /** 获取阶段名称（阶段数≤MAX_DISPLAY_STAGE 时查表，否则格式化输出） */
    public static String getStageNameForStage(int stage) {
        if (stage <= MAX_DISPLAY_STAGE) {
            // Stage must be at least 1 here, since a lower value would index before the table;
            // callers that start from points always meet this.
            return STAGE_NAMES[stage - 1];
        }
        // Stages past the table share one label plus the number, e.g. stage 12 gives "超阶进化 ×12".
        return "超阶进化 ×" + stage;
    }

    /** 从点数直接获取阶段名称 */
    public static String getStageNameForPoints(int points) {
        return getStageNameForStage(getStageForPoints(points));
    }

    // ===== AbstractWorldData 抽象方法实现 =====

    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag) {
        // Writes the same single key as serializeNBT and writeSyncData, so disk and sync tags
        // share one format that deserializeNBT, readSyncData and Client all read.
        tag.m_128405_("points", this.points);
        return tag;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("points", this.points);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Clamped on read so a stored or received negative value cannot yield a stage below 1.
        this.points = Math.max(0, tag.m_128451_("points"));
    }

    public void writeSyncData(CompoundTag tag) {
        tag.m_128405_("points", this.points);
    }

    public void readSyncData(CompoundTag tag) {
        this.points = Math.max(0, tag.m_128451_("points"));
    }

    // ===== 内部 =====

    private void setPointsInternal(int newPoints) {
        // An unchanged value returns early, so repeated sets trigger neither saving nor a new
        // sync.
        if (this.points == newPoints) return;
        this.points = newPoints;
        // Every real change runs both m_77762_ and markSyncDataDirty.
        m_77762_();
        markSyncDataDirty();
    }

    // ===== 客户端只读侧 =====

    /**
     * 客户端只读工具类。
     * <p>供客户端 HUD 等通过 WorldDataRegistry 只读取阶段数据。
     * 由于 {@link WorldDataRegistry#getClientData} 返回原始同步 NBT，
     * 此处提供直接从 NBT 读取的静态方法。</p>
     */
    public static final class Client {

        private Client() {}

        /** 获取累计点数 */
        public static int getPoints(Level level) {
            // Reads the raw synced tag for this level's dimension key and ID, not an instance, so
            // nothing here changes server state.
            CompoundTag data = WorldDataRegistry.getClientData(
                    level.m_46472_().m_135782_(), ID);
            // Before any sync arrives the tag is null, and the client reports 0 points, which is
            // stage 1.
            return data != null ? Math.max(0, data.m_128451_("points")) : 0;
        }

        /** 获取当前阶段 */
        public static int getStage(Level level) {
            return GSStageData.getStageForPoints(getPoints(level));
        }

        /** 获取阶段名称 */
        public static String getStageName(Level level) {
            return GSStageData.getStageNameForPoints(getPoints(level));
        }

        /** 获取当前倍率（如 1.5f = 150%） */
        public static float getMultiplier(Level level) {
            return GSStageData.getMultiplierForPoints(getPoints(level));
        }

        /** 距离下一阶段还需点数 */
        public static int getPointsToNextStage(Level level) {
            int points = getPoints(level);
            int stage = GSStageData.getStageForPoints(points);
            int nextThreshold = stage * POINTS_PER_STAGE;
            return nextThreshold - points;
        }
    }
}
