// Stand-in for Minecraft's BlockPos, only named by the mod; not the real game.
package net.minecraft.util.math;

public class BlockPos {
}
