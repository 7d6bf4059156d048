package org.prisalor.godsick_neo.overworld.registry.capability.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Capability 接口基类
 * <p>
 * 所有自定义 Capability 都应实现此接口。
 * 基类继承 INBTSerializable&lt;CompoundTag&gt; 以支持 Capability 数据持久化存储。
 * <p>
 * 使用示例：
 * <pre>
 * public interface IWormStatus extends IGSModCapability {
 *     boolean isStunned();
 *     void setStunned(boolean stunned);
 * }
 * </pre>
 */
public interface IGSModCapability extends INBTSerializable<CompoundTag> {
}
