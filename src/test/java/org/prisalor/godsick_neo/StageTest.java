/*
 * Pins how GSStageData turns a point total into stage, multiplier, name and remaining points, and
 * how it clamps negative input. It also checks that GSTestSavedData hands out sync snapshots and
 * fires its sync hook. The persistence tests call TestGame.SERVER.save and read back through a new
 * DimensionDataStorage or a new ServerLevel, so a value passes only if it reached disk.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;
import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSTestSavedData;

class StageTest {
    @Test
    void pointsGiveStageMultiplierNameAndRemainder() {
        GSStageData data = new GSStageData();
        // At 2500 points, stage 3 starts at 2000 and 500 remain, so the next stage starts at 3000.
        // At 1000 points it is already stage 2 with 1000 to go, so a threshold counts as reached
        // when it is met exactly.
        data.setPoints(2500);
        assertEquals(3, data.getStage());
        assertEquals(2.0f, data.getMultiplier());
        assertEquals(200, data.getMultiplierPercent());
        assertEquals("局部爆发", data.getStageName());
        assertEquals(500, data.getPointsToNextStage());
        assertEquals(2000, data.getCurrentStageThreshold());
        data.setPoints(1000);
        assertEquals(2, data.getStage());
        assertEquals(1000, data.getPointsToNextStage());
        data.setPoints(9999);
        assertEquals("终极进化", data.getStageName());
        // Going from 9999 to 10000 points switches the name to the ×11 form and raises the
        // multiplier to 6.0.
        data.setPoints(10000);
        assertEquals("超阶进化 ×11", data.getStageName());
        assertEquals(6.0f, data.getMultiplier());
    }

    @Test
    void negativesClampAndNonPositiveAddsAreIgnored() {
        GSStageData data = new GSStageData();
        data.setPoints(-5);
        assertEquals(0, data.getPoints());
        assertEquals(1, data.getStage());
        // The adds of 0 and -50 are dropped, not subtracted, which leaves the 300.
        data.addPoints(300);
        data.addPoints(0);
        data.addPoints(-50);
        assertEquals(300, data.getPoints());
        CompoundTag stored = new CompoundTag();
        // load clamps a negative stored value the same way setPoints does.
        stored.m_128405_("points", -7);
        assertEquals(0, GSStageData.load(stored).getPoints());
    }

    @Test
    void stagePointsAreKeptOnDiskAcrossARestart() {
        TestGame.stage().setPoints(1234);
        TestGame.SERVER.save();
        DimensionDataStorage reopened = new DimensionDataStorage(TestGame.DIR.resolve("saves/world/data"));
        assertEquals(1234, reopened.m_164861_(GSStageData::load, GSStageData::new, "godsick_neo_stage").getPoints());
    }

    @Test
    void saveDataSnapshotsOnMarkAndRoundTripsThroughTheDataStorage() {
        GSTestSavedData data = GSTestSavedData.get(TestGame.level());
        int[] syncs = {0};
        // The one-element array is a counter that the lambda can change. Exactly one callback must
        // run before clearOnSync, and the incrementCounter after it adds none.
        data.setOnSync(() -> syncs[0]++);
        data.setTestCounter(7);
        CompoundTag snapshot = data.getSyncTag();
        // getSyncTag hands out a copy, so writing 99 into it leaves the data at 7.
        snapshot.m_128405_("TestCounter", 99);
        assertEquals(7, data.getSyncTag().m_128451_("TestCounter"));
        data.clearOnSync();
        data.incrementCounter();
        assertEquals(1, syncs[0]);
        assertEquals(8, data.getSyncTag().m_128451_("TestCounter"));
        TestGame.SERVER.save();
        ServerLevel restarted = new ServerLevel(Level.OVERWORLD, TestGame.DIR.resolve("saves/world"));
        GSTestSavedData loaded = GSTestSavedData.get(restarted);
        // A new ServerLevel on the same save folder must give a separate instance, so the 8 has to
        // come from disk.
        assertNotSame(data, loaded);
        assertEquals(8, loaded.getTestCounter());
    }
}
