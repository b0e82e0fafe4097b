// Stand-in for Forge's Constants: the NBT tag type that the mod names; not Forge.
package net.minecraftforge.common.util;

public class Constants {

    public static class NBT {
        public static final int TAG_COMPOUND = 10;
    }
}
