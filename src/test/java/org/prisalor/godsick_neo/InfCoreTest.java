/*
 * Tests how the mod ties into the infcore library: stage data reaching the client through
 * WorldDataRegistry, stage points gained from evolutions and kill counts, weighted choice between
 * evolution targets, and override rules merged into GSEvolutionManager. Every test begins with
 * TestGame.reset in creative mode.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

import org.prisalor.godsick_neo.overworld.evolution.GSEvolutionManager;
import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfCowEntity;
import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;
import org.prisalor.infcore.api.event.KillCountChangeEvent;
import org.prisalor.infcore.core.evolution.EvolutionEntry;
import org.prisalor.infcore.core.evolution.EvolutionManager;
import org.prisalor.infcore.core.worlddata.WorldDataRegistry;

class InfCoreTest {
    @BeforeEach
    void reset() {
        TestGame.reset(GameType.CREATIVE);
    }

    @Test
    void stageDataReachesTheClientAfterTheNextServerTick() {
        Level client = TestGame.clientCopy(TestGame.player()).m_9236_();
        // setPoints changes the server data only; the client still reads stage 1 until one server
        // tick has passed, after which 2500 points read as stage 3 with 500 left to the next
        // stage.
        TestGame.stage().setPoints(2500);
        assertEquals(1, GSStageData.Client.getStage(client));
        TestGame.tick(1);
        assertEquals(3, GSStageData.Client.getStage(client));
        assertEquals(500, GSStageData.Client.getPointsToNextStage(client));
        // No client data is registered under the_nether, so the lookup returns null.
        assertNull(WorldDataRegistry.getClientData(new ResourceLocation("the_nether"), GSStageData.ID));
    }

    @Test
    void evolutionsAndRisingKillCountsAddStagePoints() {
        Mob pig = TestGame.spawn(EntityType.f_20510_, 2, 2);
        // Infecting the f_20510_ mob adds one point; addKillCount(3) on an infected cow then adds
        // three more, for four.
        assertTrue(GSEvolutionManager.applyEvolution(TestGame.level(), pig, GSEvolutionManager.INFECT_TYPE));
        assertEquals(1, TestGame.stage().getPoints());
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 4, 4);
        cow.addKillCount(3);
        assertEquals(3, cow.getKillCount());
        assertEquals(4, TestGame.stage().getPoints());
        // Lowering the count with setKillCount and posting a KillCountChangeEvent with 5 and 3
        // leave the points at 4, and the posted event does not change the cow's own count.
        cow.setKillCount(1);
        MinecraftForge.EVENT_BUS.post(new KillCountChangeEvent(cow, 5, 3));
        assertEquals(1, cow.getKillCount());
        assertEquals(4, TestGame.stage().getPoints());
    }

    @Test
    void evolutionRulesWeighTargetsKnowTheirSourcesAndTakeOverrides() {
        // Weights 1 and 3 give the second target 3/4 of the picks: about 3000 of 4000 draws with
        // seed 3, and 2800 to 3200 is accepted.
        List<EvolutionEntry.Target> targets = List.of(new EvolutionEntry.Target(GSEntityTypes.INF_COW.getId(), 1),
                new EvolutionEntry.Target(GSEntityTypes.INF_PIG.getId(), 3));
        RandomSource random = RandomSource.create(3);
        int pigs = 0;
        for (int i = 0; i < 4000; i++) if (EvolutionManager.chooseTarget(targets, random) == targets.get(1)) pigs++;
        assertTrue(pigs > 2800 && pigs < 3200, "pigs: " + pigs);

        // A player has no evolve rule and cannot be infected; an f_20492_ mob has a rule.
        assertFalse(GSEvolutionManager.applyEvolution(TestGame.level(), TestGame.player(), GSEvolutionManager.INFECT_TYPE));
        assertFalse(GSEvolutionManager.hasEvolveRule(TestGame.player()));
        assertTrue(GSEvolutionManager.hasEvolveRule(TestGame.spawn(EntityType.f_20492_, 1, 1)));

        // Two overrides for the same source are merged in turn, and after forceReload infecting
        // the f_20557_ mob produces an inf_husk, the target of the later override.
        GSEvolutionManager.mergeOverrides(GSEvolutionManager.INFECT_TYPE, List.of("minecraft:cow=godsick_neo:inf_pig"));
        GSEvolutionManager.mergeOverrides(GSEvolutionManager.INFECT_TYPE, List.of("minecraft:cow=godsick_neo:inf_husk"));
        GSEvolutionManager.forceReload();
        assertTrue(GSEvolutionManager.applyEvolution(TestGame.level(), TestGame.spawn(EntityType.f_20557_, 6, 6),
                GSEvolutionManager.INFECT_TYPE));
        assertTrue(TestGame.level().entities().stream().anyMatch(e -> e.getType() == GSEntityTypes.INF_HUSK.get()));
        GSEvolutionManager.mergeOverrides(GSEvolutionManager.INFECT_TYPE, List.of("minecraft:cow=godsick_neo:inf_cow"));
        // An override with no = and target part is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> GSEvolutionManager.mergeOverrides(GSEvolutionManager.INFECT_TYPE, List.of("minecraft:cow")));
    }
}
