package org.prisalor.godsick_neo.overworld.registry.capability.base;

import net.minecraft.nbt.CompoundTag;

/**
 * Capability 基类：可接收服务端经 GSPacketSyncCapability 发来的同步数据。
 *
 * @param <T> Capability 自身的接口类型
 */
public abstract class AbstractGSCapability<T> implements IGSModCapability {

    /**
     * 客户端收到同步包后读取同步数据。
     */
    public abstract void readSyncData(CompoundTag tag);
}
