// Stand-in for Minecraft's IChunkProvider, only named by the mod; not the real game.
package net.minecraft.world.chunk;

public interface IChunkProvider {
}
