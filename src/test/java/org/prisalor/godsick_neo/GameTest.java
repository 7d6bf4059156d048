/*
 * Exercises the mod inside the running test game provided by TestGame: registration of entity
 * types, eggs and the creative tab, entity attribute values, common setup, the gs stage command,
 * login sync, stage scaling of infected mobs and GSUtils helpers. Every test begins with
 * TestGame.reset in creative mode.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.prisalor.godsick_neo.config.GSConfigHelper;
import org.prisalor.godsick_neo.overworld.evolution.GSEvolutionManager;
import org.prisalor.godsick_neo.overworld.registry.GSCreativeTabs;
import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.GSItems;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfCowEntity;
import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;
import org.prisalor.godsick_neo.utils.GSUtils;

class GameTest {
    @BeforeEach
    void reset() {
        TestGame.reset(GameType.CREATIVE);
    }

    @Test
    void loadingRegistersTypesEggsTabAndNoBlocks() {
        List<RegistryObject<? extends EntityType<?>>> types = List.of(GSEntityTypes.INF_ZOMBIE, GSEntityTypes.INF_VILLAGER,
                GSEntityTypes.INF_HUSK, GSEntityTypes.INF_ENDERMAN, GSEntityTypes.INF_COW, GSEntityTypes.INF_PIG);
        // For each of the six types the registry holds the same object, the spawn egg is found
        // under the type's path plus _spawn_egg, and spawning through that egg at (3, 64, 3)
        // yields an entity of that type.
        for (RegistryObject<? extends EntityType<?>> type : types) {
            assertSame(type.get(), ForgeRegistries.ENTITY_TYPES.get(type.getId()));
            ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.get(
                    GSUtils.modLoc(type.getId().m_135815_() + "_spawn_egg"));
            assertSame(type.get(), egg.spawn(TestGame.level(), 3, 64, 3).getType());
        }
        var tab = GSCreativeTabs.GS_TAB.get();
        assertSame(tab, ForgeRegistries.CREATIVE_MODE_TABS.get(GSUtils.modLoc("gs_tab")));
        assertSame(GSItems.INF_ZOMBIE_SPAWN_EGG.get(), tab.getIconItem().getItem());
        assertEquals("GodSickNeo", tab.getDisplayName().getString());
        // The tab holds six display items, and its icon is the inf_zombie spawn egg.
        assertEquals(6, tab.getDisplayItems().size());
        assertTrue(ForgeRegistries.BLOCKS.values().isEmpty());
    }

    @Test
    void typesGetTheAttributesTheirCreateAttributesBuilds() {
        // create builds the entity without adding it to the level; the four values checked are 15,
        // 15, 8 and 0.3, the last compared within 1e-6.
        InfCowEntity cow = GSEntityTypes.INF_COW.get().create(TestGame.level());
        assertEquals(15.0, cow.m_21133_(Attributes.f_22276_));
        assertEquals(15.0, cow.m_21133_(Attributes.f_22281_));
        assertEquals(8.0, cow.m_21133_(Attributes.f_22284_));
        assertEquals(0.3, cow.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void commonSetupRegistersConfigAndStageData() {
        // A non-null GSStageData for the level shows setup registered it; f_20510_ has an infect
        // rule but no evolve rule.
        assertNotNull(GSStageData.get(TestGame.level()));
        assertEquals(1.0f, GSConfigHelper.getCommonConfig().healthMultiplier);
        assertTrue(Files.exists(TestGame.DIR.resolve("config/godsick_neo/GSCommon.toml")));
        assertTrue(GSEvolutionManager.hasEvolveRule(EntityType.f_20510_, GSEvolutionManager.INFECT_TYPE));
        assertFalse(GSEvolutionManager.hasEvolveRule(EntityType.f_20510_, GSEvolutionManager.EVOLVE_TYPE));
    }

    @Test
    void stageCommandsShowAddSetAndReload() {
        // Commands run with or without a leading slash. Adding 1500 points gives two lines, the
        // second reporting a rise from stage 1 to 2; add 0 is refused by the argument's lower
        // bound of 1. Setting 700 gives two lines, the second marking a drop, while setting 800
        // gives one line because the stage does not change; reload then reports 800 points at
        // stage 1.
        assertTrue(TestGame.run("gs stage").get(0).contains("当前阶段: §f1 §7(§b潜伏期"));
        List<String> add = TestGame.run("/gs stage add 1500");
        assertEquals(2, add.size());
        assertTrue(add.get(1).contains("阶段提升！§e1 §7→ §e2"));
        assertEquals(List.of("Integer must not be less than 1, found 0"), TestGame.run("gs stage add 0"));
        List<String> set = TestGame.run("gs stage set 700");
        assertEquals(2, set.size());
        assertTrue(set.get(1).contains("§c↓"));
        assertEquals(1, TestGame.run("gs stage set 800").size());
        assertTrue(TestGame.run("gs stage reload").get(0).contains("(点数: 800, 阶段: 1)"));
        assertTrue(TestGame.run("gs stage").get(0).contains("累计点数: §f800"));
    }

    @Test
    void changingStageNeedsPermissionTwo() {
        // At permission level 1 the add, set and reload subcommands cannot be parsed, so each
        // reports an unknown command and points stay 0, while plain gs stage still works at level
        // 0.
        for (String command : List.of("gs stage add 5", "gs stage set 5", "gs stage reload")) {
            assertTrue(TestGame.run(1, command).get(0).startsWith("Unknown or incomplete command"), command);
        }
        assertEquals(0, TestGame.stage().getPoints());
        assertTrue(TestGame.run(0, "gs stage").get(0).contains("GS 阶段信息"));
    }

    @Test
    void loginMarksStageDataForSync() {
        // The points are put in through deserializeNBT and then only the login event is posted, so
        // the 4321 seen on the client copy after one tick is sent because of the login.
        CompoundTag unsent = new CompoundTag();
        unsent.m_128405_("points", 4321);
        TestGame.stage().deserializeNBT(unsent);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(TestGame.player()));
        TestGame.tick(1);
        assertEquals(4321, GSStageData.Client.getPoints(TestGame.clientCopy(TestGame.player()).m_9236_()));
    }

    @Test
    void infectedMobsJoiningAtAHigherStageAreScaled() {
        // At 1500 points a new cow reads 22.5 where the base values are 15 (15 × 1.5), 12 where
        // the base is 8 (8 × 1.5), and walk and run speed 0.33 against 0.3 (× 1.1); the f_20501_
        // mob stays at 20, so only infected mobs are scaled.
        TestGame.stage().setPoints(1500);
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 2, 0);
        TestGame.level().addFreshEntity(cow);
        assertEquals(22.5f, cow.m_21233_());
        assertEquals(22.5f, cow.m_21223_());
        assertEquals(22.5, cow.m_21133_(Attributes.f_22281_));
        assertEquals(12.0, cow.m_21133_(Attributes.f_22284_));
        assertEquals(0.33f, cow.getWalkSpeed(), 1e-6);
        assertEquals(0.33f, cow.getRunSpeed(), 1e-6);
        assertEquals(20.0f, TestGame.spawn(EntityType.f_20501_, 2, 0).m_21233_());
        // At 10000 points the values are 90 (15 × 6) and 40 (8 × 5); at 999 points the cow keeps
        // its base 15.
        TestGame.stage().setPoints(10000);
        InfCowEntity late = TestGame.spawn(GSEntityTypes.INF_COW.get(), 2, 0);
        assertEquals(90.0f, late.m_21233_());
        assertEquals(40.0, late.m_21133_(Attributes.f_22284_));
        TestGame.stage().setPoints(999);
        assertEquals(15.0f, TestGame.spawn(GSEntityTypes.INF_COW.get(), 2, 0).m_21233_());
    }

    @Test
    void utilities() {
        assertEquals("godsick_neo:inf_cow", GSUtils.modLoc("inf_cow").toString());
        assertSame(TestGame.level(), GSUtils.serverLevel(TestGame.player()));
        assertNull(GSUtils.serverLevel(TestGame.clientCopy(TestGame.player())));
        RandomSource random = RandomSource.create(1);
        // randomPercentage with 0 is false and with 100 true whatever the draw;
        // tickCountTimerWithoutStart with period 100 is true at 200 but false at 150 and at 0, so
        // tick 0 does not fire.
        assertFalse(GSUtils.randomPercentage(random, 0));
        assertTrue(GSUtils.randomPercentage(random, 100));
        assertFalse(GSUtils.tickCountTimerWithoutStart(0, 100));
        assertTrue(GSUtils.tickCountTimerWithoutStart(200, 100));
        assertFalse(GSUtils.tickCountTimerWithoutStart(150, 100));
    }
}
