// Stand-in for InfCore's WorldDataRegistry: world data types, their per-level instances kept in the level's data storage, and their sync to clients over InfCore's channel.
package org.prisalor.infcore.core.worlddata;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class WorldDataRegistry {
    private static final Map<Class<?>, Type<?>> TYPES = new LinkedHashMap<>();
    private static final Map<ServerLevel, Map<ResourceLocation, AbstractWorldData>> LOADED = new WeakHashMap<>();
    private static final Map<String, CompoundTag> CLIENT_DATA = new HashMap<>();
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("infcore", "world_data"), () -> "1", "1"::equals, "1"::equals);

    static {
        CHANNEL.registerMessage(0, SyncPacket.class, SyncPacket::encode, SyncPacket::decode, SyncPacket::handle);
    }

    private WorldDataRegistry() {}

    public static <T extends AbstractWorldData> void register(ResourceLocation id, Class<T> type, Supplier<T> create,
                                                              Function<CompoundTag, T> load) {
        TYPES.put(type, new Type<>(id, create, load));
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractWorldData> T get(ServerLevel level, Class<T> type) {
        Type<T> registered = (Type<T>) TYPES.get(type);
        if (registered == null) return null;
        T data = level.m_8895_().m_164861_(registered.load, registered.create,
                registered.id.getNamespace() + "_" + registered.id.m_135815_());
        LOADED.computeIfAbsent(level, l -> new LinkedHashMap<>()).put(registered.id, data);
        return data;
    }

    public static CompoundTag getClientData(ResourceLocation dimension, ResourceLocation id) {
        return CLIENT_DATA.get(dimension + "|" + id);
    }

    /** At the end of a level's tick: sends each flagged data's sync form to the players in that level. */
    public static void sendDirtySyncData(ServerLevel level) {
        LOADED.getOrDefault(level, Map.of()).forEach((id, data) -> {
            if (!data.takeSyncDataDirty()) return;
            CompoundTag tag = new CompoundTag();
            data.writeSyncData(tag);
            SyncPacket packet = new SyncPacket(level.m_46472_().m_135782_(), id, tag);
            for (var player : level.m_6907_()) {
                if (player instanceof ServerPlayer serverPlayer) {
                    CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
                }
            }
        });
    }

    private record Type<T extends AbstractWorldData>(ResourceLocation id, Supplier<T> create, Function<CompoundTag, T> load) {}

    private record SyncPacket(ResourceLocation dimension, ResourceLocation id, CompoundTag tag) {
        static void encode(SyncPacket packet, FriendlyByteBuf buf) {
            buf.m_130085_(packet.dimension).m_130085_(packet.id).m_130079_(packet.tag);
        }

        static SyncPacket decode(FriendlyByteBuf buf) {
            return new SyncPacket(buf.m_130281_(), buf.m_130281_(), buf.m_130260_());
        }

        static void handle(SyncPacket packet, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> CLIENT_DATA.put(packet.dimension + "|" + packet.id, packet.tag));
        }
    }
}
