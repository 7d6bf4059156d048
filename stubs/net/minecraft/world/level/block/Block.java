// Stand-in for Minecraft's Block: the mod registers none yet.
package net.minecraft.world.level.block;

public class Block {}
