/*
 * Tests the mod's packets end to end in the test game. A static block registers a probe capability
 * in GSCapabilityRegistry and attaches a Probe to inf_cow entities whose level has f_46443_ set,
 * and each Probe appends every tag given to readSyncData to RECEIVED. The tests cover a keyframe
 * sent to the server, capability sync reaching only a known entity's registered capability, save
 * data reaching the handler set on GSPacketSyncSaveData, encode and decode of all three packets in
 * one buffer, and which players TRACKING_ENTITY includes.
 */
package org.prisalor.godsick_neo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.network.PacketDistributor;

import org.prisalor.godsick_neo.network.GSNetworkHelper;
import org.prisalor.godsick_neo.network.c2s.GSPacketSyncKeyframe;
import org.prisalor.godsick_neo.network.s2c.GSPacketSyncCapability;
import org.prisalor.godsick_neo.network.s2c.GSPacketSyncSaveData;
import org.prisalor.godsick_neo.overworld.registry.GSEntityTypes;
import org.prisalor.godsick_neo.overworld.registry.capability.GSCapabilityRegistry;
import org.prisalor.godsick_neo.overworld.registry.capability.base.AbstractGSCapability;
import org.prisalor.godsick_neo.overworld.registry.entities.pop.host.InfCowEntity;
import org.prisalor.godsick_neo.overworld.registry.savedata.impl.GSStageData;

class NetworkTest {
    static final Capability<Object> PROBE = new Capability<>("godsick_neo_test:probe");
    static final ResourceLocation PROBE_ID = new ResourceLocation("godsick_neo_test", "probe");
    static final List<CompoundTag> RECEIVED = new ArrayList<>();

    static {
        GSCapabilityRegistry.register(PROBE_ID, PROBE);
        MinecraftForge.EVENT_BUS.addListener((AttachCapabilitiesEvent<Entity> event) -> {
            // Runs for every entity created, but only InfCowEntity in a level with f_46443_ set
            // gets a Probe under PROBE_ID.
            if (event.getObject() instanceof InfCowEntity && event.getObject().m_9236_().f_46443_) {
                event.addCapability(PROBE_ID, new Probe());
            }
        });
    }

    /** A capability of the mod's kind that records the sync data it reads. */
    static class Probe extends AbstractGSCapability<Object> implements ICapabilityProvider {
        @Override
        public void readSyncData(CompoundTag tag) { RECEIVED.add(tag); }

        @Override
        public CompoundTag serializeNBT() { return new CompoundTag(); }

        @Override
        public void deserializeNBT(CompoundTag tag) {}

        @SuppressWarnings("unchecked")
        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> capability) {
            // Serves itself only for the PROBE instance, compared by identity; the cast to Object
            // lets == compare capabilities with different type arguments.
            return capability == (Object) PROBE ? LazyOptional.of((T) this) : LazyOptional.empty();
        }
    }

    @BeforeEach
    void reset() {
        TestGame.reset(GameType.CREATIVE);
        // RECEIVED is static and shared by all tests, so it is emptied before each one.
        RECEIVED.clear();
    }

    @Test
    void aKeyframeFromTheClientReachesTheServerMob() {
        TestMobs.VariantZombie mob = TestGame.spawn(TestMobs.VARIANT_ZOMBIE, 3, 3);
        // The keyframe list is checked straight after sending, with no game tick in between.
        GSNetworkHelper.sendToServer(new GSPacketSyncKeyframe(mob.getId(), "hit"));
        assertEquals(List.of("hit"), mob.keyframes);
    }

    @Test
    void capabilitySyncReachesOnlyAKnownEntitysRegisteredCapability() {
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 3, 3);
        // After one tick the Probe is present; sendToAllClients and sendToClient each deliver the
        // tag once, giving two entries. An unknown entity id and an unregistered capability id
        // then deliver nothing, so the count stays at two.
        TestGame.tick(1);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("state", "蓄力");
        GSNetworkHelper.sendToAllClients(new GSPacketSyncCapability(cow.getId(), PROBE_ID, tag));
        GSNetworkHelper.sendToClient(cow, new GSPacketSyncCapability(cow.getId(), PROBE_ID, tag));
        assertEquals(List.of(tag, tag), RECEIVED);
        GSNetworkHelper.sendToAllClients(new GSPacketSyncCapability(987654, PROBE_ID, tag));
        GSNetworkHelper.sendToAllClients(new GSPacketSyncCapability(cow.getId(), new ResourceLocation("nope:none"), tag));
        assertEquals(2, RECEIVED.size());
    }

    @Test
    void saveDataSyncReachesTheClientHandler() {
        List<Object> got = new ArrayList<>();
        // setClientHandler replaces the static handler; the lambda collects the key and then the
        // data, which must equal the id and tag sent.
        GSPacketSyncSaveData.setClientHandler((key, data) -> got.addAll(List.of(key, data)));
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", "初期感染");
        GSNetworkHelper.sendToPlayer(TestGame.player(), new GSPacketSyncSaveData(GSStageData.ID, tag));
        assertEquals(List.of(GSStageData.ID, tag), got);
    }

    @Test
    void packetsSurviveTheirEncodeAndDecode() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        CompoundTag nested = new CompoundTag();
        nested.put("inner", new CompoundTag());
        nested.m_128350_("f", 1.5f);
        // Three packets are written back to back and decoded in the same order, so each decode
        // must read exactly what its encode wrote; the nested tag checks that an inner compound
        // and a float come through.
        GSPacketSyncKeyframe.encode(new GSPacketSyncKeyframe(7, "关键帧"), buf);
        GSPacketSyncSaveData.encode(new GSPacketSyncSaveData(GSStageData.ID, nested), buf);
        GSPacketSyncCapability.encode(new GSPacketSyncCapability(9, PROBE_ID, new CompoundTag()), buf);
        buf.flip();
        GSPacketSyncKeyframe keyframe = GSPacketSyncKeyframe.decode(buf);
        assertEquals(7, keyframe.getEntityId());
        assertEquals("关键帧", keyframe.getKey());
        GSPacketSyncSaveData saveData = GSPacketSyncSaveData.decode(buf);
        assertEquals(GSStageData.ID, saveData.getKey());
        assertEquals(nested, saveData.getSyncData());
        GSPacketSyncCapability capability = GSPacketSyncCapability.decode(buf);
        assertEquals(9, capability.getEntityId());
        assertEquals(PROBE_ID, capability.getCapabilityId());
        assertEquals(new CompoundTag(), capability.getSyncData());
    }

    @Test
    void trackingAnEntityLeavesOutThatEntityWhenItIsAPlayer() {
        InfCowEntity cow = TestGame.spawn(GSEntityTypes.INF_COW.get(), 3, 3);
        // TRACKING_ENTITY for the cow includes the player, but for the player it leaves that same
        // player out.
        assertTrue(PacketDistributor.TRACKING_ENTITY.with(() -> cow).players().get().contains(TestGame.player()));
        assertFalse(PacketDistributor.TRACKING_ENTITY.with(() -> TestGame.player()).players().get().contains(TestGame.player()));
    }
}
