// Stand-in for Minecraft's IChunkGenerator, only named by the mod; not the real game.
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
