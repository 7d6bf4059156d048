/*
 * Builds the /gs stage command tree and its four handlers, each of which fetches the level's
 * GSStageData and reports to the command source. The bare query is open to any source, while add,
 * set and reload each pass the same requires check with argument 2. Every handler returns 0 with
 * an error message when the stage data cannot be obtained and 1 otherwise, so the Brigadier result
 * reports success.
 */
package org.prisalor.godsick_neo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;

public final class GSCommands {
    /**
     * Private constructor: the class only holds static members.
     */
    private GSCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("gs")
                .then(Commands.m_82127_("stage")
                    // /gs stage — 查询阶段信息 (pts, stage, stageName, multiplier)
                    .executes(GSCommands::showStage)
                    // /gs stage add <int> — 添加点数
                    .then(Commands.m_82127_("add")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("points", IntegerArgumentType.integer(1))
                            .executes(GSCommands::addPoints)))
                    // /gs stage set <int> — 设置点数
                    .then(Commands.m_82127_("set")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                            .executes(GSCommands::setPoints)))
                    // /gs stage reload — 重新同步阶段数据
                    .then(Commands.m_82127_("reload")
                        .requires(src -> src.m_6761_(2))
                        .executes(GSCommands::reloadStage))
                )
        );
    }

    /**
     * Reads every figure once from the stage data and prints a single multi-line message. The
     * boolean false passed with it differs from the true used by the three commands that change or
     * resync data.
     */
    private static int showStage(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        GSStageData data = GSStageData.get(level);
        if (data == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§cGSStageData 未注册或无法获取"));
            return 0;
        }

        int points = data.getPoints();
        int stage = data.getStage();
        String name = data.getStageName();
        int next = data.getPointsToNextStage();
        int currentThreshold = data.getCurrentStageThreshold();
        float multiplier = data.getMultiplier();

        // The next-stage target shown is stage times POINTS_PER_STAGE, so if that constant were
        // 100, a source at stage 3 would see 300; the separate threshold line comes from
        // getCurrentStageThreshold.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§6========== GS 阶段信息 ==========\n" +
            "§e当前阶段: §f" + stage + " §7(§b" + name + "§7)\n" +
            "§e累计点数: §f" + points + "\n" +
            "§e当前倍率: §f" + String.format("%.1fx", multiplier) +
                " §7(§a+" + data.getMultiplierPercent() + "%§7)\n" +
            "§e距下一阶段: §f" + next + " §7点 §8(需达到 " + (stage * GSStageData.POINTS_PER_STAGE) + ")\n" +
            "§e当前阶段阈值: §f" + currentThreshold
        ), false);
        return 1;
    }

    private static int addPoints(CommandContext<CommandSourceStack> ctx) {
        int amount = IntegerArgumentType.getInteger(ctx, "points");
        ServerLevel level = ctx.getSource().m_81372_();
        GSStageData data = GSStageData.get(level);
        if (data == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§cGSStageData 未注册或无法获取"));
            return 0;
        }

        // The stage is read before and after addPoints so that a change caused by this call can be
        // detected.
        int oldStage = data.getStage();
        data.addPoints(amount);
        int newStage = data.getStage();

        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§a已添加 §f" + amount + " §a点。 §7(当前: " + data.getPoints() +
            " 点, 阶段 " + newStage + " §7- §b" + data.getStageName() + "§7)"
        ), true);

        // Only an increase is announced; if the stage stays the same, the source sees just the
        // confirmation above.
        if (newStage > oldStage) {
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§6🎉 阶段提升！§e" + oldStage + " §7→ §e" + newStage + " §7(§b" + data.getStageName() + "§7)"
            ), true);
        }
        return 1;
    }

    private static int setPoints(CommandContext<CommandSourceStack> ctx) {
        int points = IntegerArgumentType.getInteger(ctx, "points");
        ServerLevel level = ctx.getSource().m_81372_();
        GSStageData data = GSStageData.get(level);
        if (data == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§cGSStageData 未注册或无法获取"));
            return 0;
        }

        // Uses the same before-and-after reading as addPoints, since setting points can move the
        // stage either up or down.
        int oldStage = data.getStage();
        data.setPoints(points);
        int newStage = data.getStage();

        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§a已将点数设置为 §f" + points + "§a。 §7(阶段 " +
            newStage + " §7- §b" + data.getStageName() + "§7)"
        ), true);

        if (newStage != oldStage) {
            // The arrow takes its symbol from the direction: newStage above oldStage gives the up
            // mark, and below gives the down mark.
            String arrow = newStage > oldStage ? "§6↑" : "§c↓";
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§6阶段变更: §e" + oldStage + " §7→ §e" + newStage + " " + arrow + " §7(§b" + data.getStageName() + "§7)"
            ), true);
        }
        return 1;
    }

    private static int reloadStage(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        GSStageData data = GSStageData.get(level);
        if (data == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§cGSStageData 未注册或无法获取"));
            return 0;
        }

        // 强制重新同步所有玩家数据
        data.markSyncDataDirty();

        // Points and stage are unchanged here; the message reports the current values after the
        // sync data has been marked dirty.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§a已强制同步阶段数据到所有客户端。 §7(点数: " + data.getPoints() +
            ", 阶段: " + data.getStage() + ")"
        ), true);
        return 1;
    }
}
