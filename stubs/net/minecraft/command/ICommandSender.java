// Stand-in for Minecraft's ICommandSender, with only the members the mod calls; not the real game.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {

    void func_145747_a(TextComponentString component);
}
