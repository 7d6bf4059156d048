/*
 * Owns the single mod network channel: register assigns ids to the three packet types in a fixed
 * order, and the static send methods pick a PacketDistributor target for a message. Registration
 * must happen before any send, since the channel only encodes registered message classes.
 */
package org.prisalor.godsick_neo.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.prisalor.godsick_neo.network.c2s.GSPacketSyncKeyframe;
import org.prisalor.godsick_neo.network.s2c.GSPacketSyncCapability;
import org.prisalor.godsick_neo.network.s2c.GSPacketSyncSaveData;

/**
 * 网络助手
 * 注册所有网络包，并提供发送方法。
 *
 * 包清单（3个）：关键帧同步、能力同步、存档数据同步
 */
public final class GSNetworkHelper {

    /**
     * Both the client-accept and server-accept checks test exact equality with this string, so
     * peers with any other value are refused.
     */
    private static final String PROTOCOL_VERSION = "1.0";

    /**
     * The counter gives ids 0, 1 and 2 in registration order; both sides must register in the same
     * order, or packets decode as the wrong type.
     */
    private static int packetId = 0;

    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("godsick_neo:main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private GSNetworkHelper() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * Called once; a second call would keep counting from 3 and register the classes again under
     * new ids.
     */
    public static void register() {
        // 关键帧同步
        NETWORK.registerMessage(packetId++,
                GSPacketSyncKeyframe.class,
                GSPacketSyncKeyframe::encode,
                GSPacketSyncKeyframe::decode,
                GSPacketSyncKeyframe::handle);

        // 能力同步（服务端 → 客户端）
        NETWORK.registerMessage(packetId++,
                GSPacketSyncCapability.class,
                GSPacketSyncCapability::encode,
                GSPacketSyncCapability::decode,
                GSPacketSyncCapability::handle);

        // 存档数据同步（服务端 → 客户端）
        NETWORK.registerMessage(packetId++,
                GSPacketSyncSaveData.class,
                GSPacketSyncSaveData::encode,
                GSPacketSyncSaveData::decode,
                GSPacketSyncSaveData::handle);
    }

    /**
     * 发送到指定玩家
     */
    public static <MSG> void sendToPlayer(ServerPlayer player, MSG message) {
        // The supplier picks this one player as the only recipient.
        NETWORK.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * 发送到所有客户端
     */
    public static <MSG> void sendToAllClients(MSG message) {
        NETWORK.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * 发送到追踪指定实体的所有客户端
     */
    public static <MSG> void sendToClient(Entity entity, MSG message) {
        // TRACKING_ENTITY reaches players tracking the entity; an entity that is itself a player
        // is not sent its own copy.
        NETWORK.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }

    /**
     * 发送到服务端
     */
    public static <MSG> void sendToServer(MSG message) {
        // Meant for client code; the message goes to the server the client is connected to.
        NETWORK.sendToServer(message);
    }
}
