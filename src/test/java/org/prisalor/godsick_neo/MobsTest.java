/*
 * Tests infected mob behaviour in the running test game: choosing and keeping targets, sparing
 * creative players and other infected, box-to-box reach, the attack cooldown and infection on a
 * killing blow, fake death, switching AI off far from players, walk and run speeds, enderman
 * teleports, idle movement, variants, save data and the entity manager. The BeforeEach resets in
 * creative mode; tests where the player must be a valid target reset again in survival.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.entities.base.AbstractGSEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.base.GSEntityManager;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfCowEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfEndermanEntity;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfZombieEntity;

class MobsTest {
    @BeforeEach
    void reset() {
        TestGame.reset(GameType.CREATIVE);
    }

    @Test
    void infectedMobsHuntThePlayerFirstAndCountTheKill() {
        // In survival the zombie targets the player over the nearby f_20510_ mob after one tick;
        // within 100 ticks its kill count reaches 1 and stage points 1, while the player still has
        // 20, so the kill was not the player.
        TestGame.reset(GameType.SURVIVAL);
        InfZombieEntity zombie = TestGame.spawn(GSEntityTypes.INF_ZOMBIE.get(), 3, 0);
        TestGame.spawn(EntityType.f_20510_, 3, 1);
        TestGame.tick(1);
        assertSame(TestGame.player(), zombie.m_5448_());
        for (int i = 0; i < 100 && zombie.getKillCount() == 0; i++) TestGame.tick(1);
        assertEquals(1, zombie.getKillCount());
        assertEquals(1, TestGame.stage().getPoints());
        assertEquals(20f, TestGame.player().m_21223_());
    }

    @Test
    void aTargetOutOfSightIsKeptFor100Ticks() {
        TestGame.reset(GameType.SURVIVAL);
        // Walk speed 0 keeps the zombie 20 blocks off. With blind set after the first tick, the
        // player stays its target through 100 more ticks and is dropped on the 101st.
        TestMobs.VariantZombie zombie = TestGame.spawn(TestMobs.VARIANT_ZOMBIE, 20, 0);
        zombie.setWalkSpeed(0f);
        TestGame.tick(1);
        zombie.blind = true;
        TestGame.tick(100);
        assertSame(TestGame.player(), zombie.m_5448_());
        TestGame.tick(1);
        assertNull(zombie.m_5448_());
    }

    @Test
    void creativePlayersAndOtherParasitesAreSpared() {
        // In creative mode the zombie ignores both the player and the inf_husk for 15 ticks, but
        // takes a newly spawned f_20510_ mob as target within 11 ticks.
        InfZombieEntity zombie = TestGame.spawn(GSEntityTypes.INF_ZOMBIE.get(), 3, 0);
        TestGame.spawn(GSEntityTypes.INF_HUSK.get(), 4, 0);
        TestGame.tick(15);
        assertNull(zombie.m_5448_());
        Mob pig = TestGame.spawn(EntityType.f_20510_, 6, 0);
        for (int i = 0; i < 11 && zombie.m_5448_() == null; i++) TestGame.tick(1);
        assertSame(pig, zombie.m_5448_());
    }

    @Test
    void reachIsMeasuredBoxToBox() {
        // Each axis adds the square of the gap between the boxes: x ranges 0–1 and 3–4 leave a gap
        // of 2, giving 4; gaps of 1 on x and on y give 1 + 1 = 2; overlapping boxes give 0.
        assertEquals(4.0, AbstractGSEntity.calculateAABBDistanceSqr(new AABB(0, 0, 0, 1, 1, 1), new AABB(3, 0, 0, 4, 1, 1)));
        assertEquals(2.0, AbstractGSEntity.calculateAABBDistanceSqr(new AABB(0, 0, 0, 1, 1, 1), new AABB(2, 2, 0, 3, 3, 1)));
        assertEquals(0.0, AbstractGSEntity.calculateAABBDistanceSqr(new AABB(0, 0, 0, 2, 2, 2), new AABB(1, 1, 1, 3, 3, 3)));
    }

    @Test
    void aHitWaitsForTheCooldownAndInfectsOnlyWhenItWouldKill() {
        Mob zombie = TestGame.spawn(EntityType.f_20501_, 5, 5);
        InfZombieEntity attacker = TestGame.spawn(GSEntityTypes.INF_ZOMBIE.get(), 5, 5);
        attacker.m_6710_(zombie);
        // The first tick lands a hit that leaves the target at 5. Nothing more happens for 19
        // ticks, and the hit on tick 21 removes the target and puts a new inf_zombie at its exact
        // position, so the cooldown spans 20 ticks and only the killing blow infects.
        TestGame.tick(1);
        assertEquals(5f, zombie.m_21223_());
        TestGame.tick(19);
        assertEquals(5f, zombie.m_21223_());
        assertFalse(zombie.isRemoved());
        TestGame.tick(1);
        assertTrue(zombie.isRemoved());
        Entity infected = TestGame.level().entities().stream()
                .filter(e -> e.getType() == GSEntityTypes.INF_ZOMBIE.get() && e != attacker).findFirst().orElseThrow();
        assertEquals(zombie.m_20182_().toString(), infected.m_20182_().toString());
        assertEquals(1, TestGame.stage().getPoints());
    }

    @Test
    void fakeDeathHoldsTheMobStillThenRemovesIt() {
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 8, 8);
        // With 0 as the second value a 100-damage hit starts fake dying instead of killing: the
        // call returns false, health stays at 15 and later hits also return false. While dying,
        // m_7023_ with (1, 0, 0) leaves x at 8, and the mob is removed on the fifth tick with
        // m_21224_ true.
        cow.setFakeDeath(true, 0f, 5);
        assertFalse(cow.m_6469_(cow.m_269291_().m_269264_(), 100));
        assertTrue(cow.isFakeDying());
        assertEquals(15f, cow.m_21223_());
        assertFalse(cow.m_6469_(cow.m_269291_().m_269264_(), 100));
        cow.m_7023_(new Vec3(1, 0, 0));
        assertEquals(8.0, cow.m_20185_());
        TestGame.tick(4);
        assertFalse(cow.isRemoved());
        TestGame.tick(1);
        assertTrue(cow.isRemoved());
        assertTrue(cow.m_21224_());

        InfCowEntity unlucky = TestGame.spawn(GSEntityTypes.INF_COW.get(), 8, 8);
        // With Float.MIN_VALUE, the smallest positive float, the same hit kills at once: it
        // returns true, no fake death starts and the mob is removed.
        unlucky.setFakeDeath(true, Float.MIN_VALUE, 5);
        assertTrue(unlucky.m_6469_(unlucky.m_269291_().m_269264_(), 100));
        assertFalse(unlucky.isFakeDying());
        assertTrue(unlucky.isRemoved());
    }

    @Test
    void aiIsOffWithNoPlayerWithin64Blocks() {
        // 100 blocks from the player the m_21525_ flag is set within 20 ticks; moved to 10 blocks,
        // it clears within 20 more.
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 100, 0);
        TestGame.tick(20);
        assertTrue(cow.m_21525_());
        cow.m_6034_(10, 64, 0);
        TestGame.tick(20);
        assertFalse(cow.m_21525_());
    }

    @Test
    void aMobWithAWalkAnimationRunsAtItsTarget() {
        // With a walk animation the zombie walks at 0.2 while it has no target and runs at 0.5
        // once it has one; without the animation it walks at 0.2 even with a target.
        InfZombieEntity zombie = TestGame.spawn(GSEntityTypes.INF_ZOMBIE.get(), 20, 20);
        zombie.setHasWalkAnim(true);
        zombie.setWalkSpeed(0.2f);
        zombie.setRunSpeed(0.5f);
        TestGame.tick(1);
        assertTrue(zombie.isWalking());
        assertEquals(0.2, zombie.m_21133_(Attributes.f_22279_), 1e-6);
        zombie.m_6710_(TestGame.player());
        TestGame.tick(1);
        assertFalse(zombie.isWalking());
        assertEquals(0.5, zombie.m_21133_(Attributes.f_22279_), 1e-6);
        zombie.setHasWalkAnim(false);
        TestGame.tick(1);
        assertTrue(zombie.isWalking());
        assertEquals(0.2, zombie.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void endermanTeleportsOntoItsTargetEvery100TicksAndOftenWhenHit() {
        // Walk and run speeds 0 mean only teleports move the enderman. In each of two rounds it
        // stays at x 30 for 99 ticks and lands on the player's position on the 100th.
        InfEndermanEntity enderman = TestGame.spawn(GSEntityTypes.INF_ENDERMAN.get(), 30, 0);
        enderman.setWalkSpeed(0f);
        enderman.setRunSpeed(0f);
        enderman.m_6710_(TestGame.player());
        for (int round = 0; round < 2; round++) {
            enderman.m_6034_(30, 64, 0);
            TestGame.tick(99);
            assertEquals(30.0, enderman.m_20185_());
            TestGame.tick(1);
            assertEquals(TestGame.player().m_20182_().toString(), enderman.m_20182_().toString());
        }
        // Each of 100 tiny hits from x 30 is accepted, and between 15 and 65 of them must move the
        // enderman to x 0 where the player stands.
        int teleports = 0;
        for (int i = 0; i < 100; i++) {
            enderman.m_6034_(30, 64, 0);
            assertTrue(enderman.m_6469_(enderman.m_269291_().m_269264_(), 0.01f));
            if (enderman.m_20185_() == 0.0) teleports++;
        }
        assertTrue(teleports > 15 && teleports < 65, "teleports: " + teleports);
    }

    @Test
    void anIdleMobWandersOrLooksAround() {
        // Within 1000 ticks the cow either leaves (10, 10) or its f_20885_ moves away from 0.
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 10, 10);
        TestGame.tick(1000);
        assertTrue(cow.m_20185_() != 10.0 || cow.m_20189_() != 10.0 || cow.f_20885_ != 0f);
    }

    @Test
    void variantsAreChosenByWeightSavedByIdAndSynced() {
        TestMobs.VariantZombie mob = TestGame.spawn(TestMobs.VARIANT_ZOMBIE, 12, 0);
        assertNotNull(mob.getVariant());
        Random random = new Random(5);
        int first = 0;
        // Variant 0 must come up 1100 to 1300 times in 2000 draws with seed 5, near 60 percent; an
        // unknown id such as 99 falls back to variant 0.
        for (int i = 0; i < 2000; i++) if (mob.selectVariantOnSpawn(random).id() == 0) first++;
        assertTrue(first > 1100 && first < 1300, "first variant: " + first);
        assertEquals(0, mob.variantById(99).id());
        // A changed variant reaches the client copy after one tick; the id survives a save and
        // load, and the loaded mob, once added, shows the same model on its client copy and the
        // inf_husk texture.
        mob.setVariant(mob.variantById(1));
        TestGame.tick(1);
        assertEquals(mob.variants().get(1).model(), ((TestMobs.VariantZombie) TestGame.clientCopy(mob)).model());
        CompoundTag tag = new CompoundTag();
        mob.m_7380_(tag);
        TestMobs.VariantZombie loaded = TestMobs.VARIANT_ZOMBIE.create(TestGame.level());
        loaded.m_7378_(tag);
        assertEquals(1, loaded.getVariant().id());
        TestGame.level().addFreshEntity(loaded);
        TestGame.tick(1);
        assertEquals(mob.variants().get(1).model(), ((TestMobs.VariantZombie) TestGame.clientCopy(loaded)).model());
        assertEquals("godsick_neo:textures/entity/inf_husk.png", loaded.texture().toString());
    }

    @Test
    void saveDataRoundTripsTheSettingsAndRejectsABadRenderModeName() {
        InfZombieEntity zombie = GSEntityTypes.INF_ZOMBIE.get().create(TestGame.level());
        zombie.setWalkSpeed(0.4f);
        zombie.setRunSpeed(0.8f);
        zombie.setHasWalkAnim(true);
        zombie.setIdleAnimSpeed(1.5f);
        zombie.setDieAnimSpeed(0.5f);
        zombie.setFakeDeath(true, 0.3f, 40);
        zombie.setBurstScaleDuration(12);
        zombie.setBurstRenderMode(AbstractGSEntity.BurstRenderMode.SCALE_ONLY);
        CompoundTag tag = new CompoundTag();
        // Saving, loading into a new mob and saving again must give equal tags, so no setting is
        // lost or altered on the way.
        zombie.m_7380_(tag);
        InfZombieEntity loaded = GSEntityTypes.INF_ZOMBIE.get().create(TestGame.level());
        loaded.m_7378_(tag);
        CompoundTag again = new CompoundTag();
        loaded.m_7380_(again);
        assertEquals(tag, again);
        assertEquals(0.8f, loaded.getRunSpeed());
        assertEquals(AbstractGSEntity.BurstRenderMode.SCALE_ONLY, loaded.getBurstRenderMode());
        // The render mode is stored by name under BurstRenderMode; a name that is not one of the
        // enum's constants makes loading throw IllegalArgumentException.
        tag.m_128359_("BurstRenderMode", "SPARKLES");
        assertThrows(IllegalArgumentException.class, () -> loaded.m_7378_(tag));
    }

    @Test
    void theEntityManagerTracksLiveServerMobsAndHandsOutRenderTypesOnce() {
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 5, -5);
        // After one tick the server cow is tracked but its client copy is not, and discard removes
        // it from the tracked set at once; consumeRenderTypes returns an empty result here.
        TestGame.tick(1);
        assertTrue(GSEntityManager.getAllTrackedEntities().contains(cow));
        assertFalse(GSEntityManager.getAllTrackedEntities().contains(TestGame.clientCopy(cow)));
        cow.discard();
        assertFalse(GSEntityManager.getAllTrackedEntities().contains(cow));
        assertTrue(GSEntityManager.consumeRenderTypes().isEmpty());
    }
}
