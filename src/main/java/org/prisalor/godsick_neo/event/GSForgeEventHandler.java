/*
 * Server-side game rules on the Forge event bus: capability attachment is forwarded to
 * GSCapabilityAttacher, commands are registered, and evolution data is reloaded when the server
 * starts. Stage points in GSStageData grow from infCore events, one per evolution and the positive
 * difference per kill count change. When a GS entity first joins a server level, the level's
 * current stage multiplier scales its attributes and walk and run speeds, so each entity keeps the
 * stage strength it spawned with. A player login flags the level's stage data for sync.
 */
package org.prisalor.godsick_neo.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

import org.prisalor.godsick_neo.Godsick_NEO;
import org.prisalor.godsick_neo.command.GSCommands;
import org.prisalor.godsick_neo.overworld.evolution.GSEvolutionManager;
import org.prisalor.godsick_neo.overworld.registry.capability.GSCapabilityAttacher;
import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;
import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;
import org.prisalor.infcore.api.event.EntityEvolveEvent;
import org.prisalor.infcore.api.event.KillCountChangeEvent;

/**
 * 事件处理器 (FORGE 总线)
 *  - 玩家登录：标记存档数据需要同步
 *  - 实体加入世界：根据关卡阶段调整属性（浮点阶段支持）
 *  - 阶段点数累积（来自 infCore 的进化与击杀计数事件）
 */
@Mod.EventBusSubscriber(modid = "godsick_neo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GSForgeEventHandler {

    private GSForgeEventHandler() {
        throw new UnsupportedOperationException("Event handler class cannot be instantiated");
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        GSCapabilityAttacher.onAttachCapabilities(event);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) {
            return;
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            Godsick_NEO.LOGGER.debug("Player {} joined — syncing world data", sp.m_7755_().getString());
            if (sp.m_9236_() instanceof ServerLevel serverLevel) {
                GSStageData data = GSStageData.get(serverLevel);
                // The stage data of the player's server level is flagged so its sync data goes out
                // again for the new player.
                data.markSyncDataDirty();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            Godsick_NEO.LOGGER.debug("Player {} changed dimension — resyncing data", sp.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity.m_9236_().f_46443_)
            return;

        // Only AbstractGSEntity instances on a server level are scaled, on their first join only;
        // the mark in their persistent data stays with them through reloads and dimension changes.
        if (entity instanceof AbstractGSEntity gsEntity &&
                entity.m_9236_() instanceof ServerLevel serverLevel &&
                !entity.getPersistentData().m_128471_("GSStageScaled")) {
            // The mark is set before the multiplier check, so an entity that joins while the
            // multiplier is at most 1.0 is never scaled later even if the stage rises.
            entity.getPersistentData().m_128379_("GSStageScaled", true);

            GSStageData data = GSStageData.get(serverLevel);
            float multiplier = data.getMultiplier();

            // A multiplier of exactly 1.0 or less leaves the entity at its default stats.
            if (multiplier > 1.0f) {
                applyStageMultiplier(gsEntity, multiplier);
            }
        }
    }

    /**
     * Scales each attribute that the entity has and skips any that return null. With a multiplier
     * of 3.0, the values in healthAttr and attackAttr triple, the armor value triples because
     * min(3.0, 5.0) is 3.0, and both speeds grow by 1.4.
     */
    private static void applyStageMultiplier(AbstractGSEntity entity, float multiplier) {
        AttributeInstance healthAttr = entity.m_21051_(Attributes.f_22276_);
        if (healthAttr != null) {
            double base = healthAttr.m_22115_();
            healthAttr.m_22100_(base * multiplier);
            // Runs after the change to healthAttr, so it uses the scaled value.
            entity.m_21153_(entity.m_21233_());
        }

        AttributeInstance attackAttr = entity.m_21051_(Attributes.f_22281_);
        if (attackAttr != null) {
            attackAttr.m_22100_(attackAttr.m_22115_() * multiplier);
        }

        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            // Armor growth is capped at a factor of 5: a multiplier of 8.0 still multiplies the
            // armor value by only 5.0.
            armorAttr.m_22100_(armorAttr.m_22115_() * Math.min(multiplier, 5.0f));
        }

        // Only a fifth of the extra multiplier reaches speed: 3.0 gives 1.0 + 2.0 * 0.2 = 1.4, and
        // 1.0 would give exactly 1.0.
        float speedMult = 1.0f + (multiplier - 1.0f) * 0.2f;
        entity.setWalkSpeed(entity.getWalkSpeed() * speedMult);
        entity.setRunSpeed(entity.getRunSpeed() * speedMult);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
    }

    @SubscribeEvent
    public static void onEntityEvolve(EntityEvolveEvent event) {
        GSStageData data = GSStageData.get(event.getLevel());
        // Every evolution adds exactly one point, whatever the original and result entities are.
        data.addPoints(1);
        Godsick_NEO.LOGGER.debug("Stage points +1 from evolve: {} → {} (total: {})",
                event.getOriginal().m_7755_().getString(),
                event.getResultEntity().m_7755_().getString(),
                data.getPoints());
    }

    @SubscribeEvent
    public static void onKillCountChange(KillCountChangeEvent event) {
        // Events with no entity, or with an entity outside a server level, add no points.
        if (event.getEntity() == null || !(event.getEntity().m_9236_() instanceof ServerLevel serverLevel))
            return;
        // Only increases count: a change from 4 to 7 adds 3 points, while a drop or an unchanged
        // count adds nothing.
        int delta = event.getNewCount() - event.getOldCount();
        if (delta > 0) {
            GSStageData data = GSStageData.get(serverLevel);
            data.addPoints(delta);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        GSCommands.register(event.getDispatcher());
        Godsick_NEO.LOGGER.info("GodSickNeo commands registered.");
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        Godsick_NEO.LOGGER.info("GodSickNeo server starting — loading evolution data");
        // Reloaded when the server starts, so evolution data from an earlier server run is not
        // kept.
        GSEvolutionManager.forceReload();
    }
}
