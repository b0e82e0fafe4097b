// Stand-in for Minecraft's WorldSavedData: data that MapStorage loads and saves by name; not the real game.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData {

    public final String mapName;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.mapName = name;
    }

    public abstract void func_76184_a(NBTTagCompound nbt);

    public abstract NBTTagCompound func_189551_b(NBTTagCompound nbt);

    /** Marks the data as changed. */
    public void func_76185_a() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
