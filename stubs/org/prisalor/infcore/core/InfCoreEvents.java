// Stand-in for InfCore's hooks into the game: kill-count capabilities, kill counting on death, and world data sync at the end of each level tick.
package org.prisalor.infcore.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

import org.prisalor.infcore.api.IKillCounter;
import org.prisalor.infcore.core.capability.KillCountCapability;
import org.prisalor.infcore.core.worlddata.WorldDataRegistry;

@Mod.EventBusSubscriber(modid = "infcore", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfCoreEvents {
    private InfCoreEvents() {}

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof IKillCounter counter && counter.killCounterEnabled()) {
            event.addCapability(new ResourceLocation("infcore", "kill_count"), new KillCountCapability(event.getObject()));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource().getEntity() instanceof IKillCounter killer) {
            killer.onKilledEntity(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.side == LogicalSide.SERVER && event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            WorldDataRegistry.sendDirtySyncData(level);
        }
    }
}
