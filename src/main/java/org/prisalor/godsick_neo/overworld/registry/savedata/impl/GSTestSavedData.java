/*
 * Counter saved data built on AbstractGSSaveData, showing how the disk and client sync forms are
 * kept apart. Instances come from the level's storage in get under one fixed name. Each mutator
 * calls markSyncDirty, so the sync snapshot is rebuilt right after the counter changes.
 */
package org.prisalor.godsick_neo.overworld.registry.savedata.impl;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

import org.prisalor.godsick_neo.overworld.registry.savedata.base.AbstractGSSaveData;
import org.jetbrains.annotations.NotNull;

/**
 * 测试用SavedData，展示IGSSaveData接口的标准模式。
 * <p>
 * 此类仅用于演示，验证IGSSaveData两个规则的落地方式：
 * <ul>
 *   <li><b>磁盘存储</b>（{@link #m_7176_}）：保存所有字段含运行时状态</li>
 *   <li><b>同步存储</b>（{@link #writeSyncData}）：仅保存客户端需要的字段</li>
 * </ul>
 * </p>
 */
public class GSTestSavedData extends AbstractGSSaveData {
    // 存储名称 - GSTestSavedData
    private static final String NAME = "godsick_neo_test";

    // 测试用计数器：展示磁盘存和同步存可以有不同字段
    private int testCounter = 0;

    /**
     * 获取或创建此SavedData实例。
     */
    public static GSTestSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(GSTestSavedData::fromNbt, GSTestSavedData::new, NAME);
    }

    /**
     * 从NBT加载（磁盘格式）。
     * 服务端重启时，SavedData系统会调用此方法。
     */
    private static GSTestSavedData fromNbt(CompoundTag tag) {
        GSTestSavedData data = new GSTestSavedData();
        // Loading reuses deserializeNBT so the disk format is read in one place.
        data.deserializeNBT(tag);
        return data;
    }

    // ==================== 数据存取规则 ====================

    /**
     * 【规则1】保存到磁盘 NBT。
     * 此处保存所有字段，包含 testCounter。
     */
    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag) {
        // The key must match the one deserializeNBT reads, or a reload restores a different value.
        tag.m_128405_("TestCounter", testCounter);
        return tag;
    }

    /**
     * 从磁盘 NBT 反序列化。
     * 与 {@link #m_7176_} 对称，读取所有字段。
     */
    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.testCounter = tag.m_128451_("TestCounter");
    }

    /**
     * 【规则2】同步到客户端的数据。
     * 此处也保存 testCounter——因为它客户端确实需要。
     * <p>
     * 如果想要实现"只保存不需要同步的字段"（纯持久化字段），
     * 在 {@link #m_7176_} 中保存该字段，但不在此处保存即可。
     * </p>
     */
    @Override
    public void writeSyncData(CompoundTag tag) {
        // Uses the disk key, so readSyncData and deserializeNBT read either tag the same way; a
        // disk-only field would go in m_7176_ and be left out here.
        tag.m_128405_("TestCounter", testCounter);
    }

    /**
     * 从网络包反序列化。
     * 只读 {@link #writeSyncData} 中写入的字段。
     */
    @Override
    public void readSyncData(CompoundTag tag) {
        this.testCounter = tag.m_128451_("TestCounter");
    }

    // ==================== 业务方法 ====================

    public int getTestCounter() {
        return testCounter;
    }

    public void setTestCounter(int testCounter) {
        this.testCounter = testCounter;
        // markSyncDirty must follow the assignment, since it snapshots the counter through
        // writeSyncData.
        markSyncDirty();
    }

    public void incrementCounter() {
        this.testCounter++;
        // No bound or clamp is applied; the counter is raised by one and resynced.
        markSyncDirty();
    }
}
