/*
 * Holds the block deferred register for the godsick_neo namespace; it has no entries yet, and the
 * private constructor throws to block instantiation.
 */
package org.prisalor.godsick_neo.overworld.registry;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 方块注册类
 */
public final class GSBlocks {

    private GSBlocks() {
        throw new UnsupportedOperationException("Registry class cannot be instantiated");
    }

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "godsick_neo");
}
