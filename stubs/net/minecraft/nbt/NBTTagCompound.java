// Stand-in for Minecraft's NBTTagCompound: named values, kept with Java serialization; not the real game.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.util.Constants;

public class NBTTagCompound implements Serializable {

    private final Map<String, Object> tags = new HashMap<>();

    /** The list under the key, or an empty one; a stand-in list holds compounds only. */
    public NBTTagList func_150295_c(String key, int type) {
        Object tag = tags.get(key);
        return tag instanceof NBTTagList && type == Constants.NBT.TAG_COMPOUND ? (NBTTagList) tag : new NBTTagList();
    }

    public void func_74782_a(String key, NBTTagList list) {
        tags.put(key, list);
    }

    public String func_74779_i(String key) {
        Object tag = tags.get(key);
        return tag instanceof String ? (String) tag : "";
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    public double func_74769_h(String key) {
        Object tag = tags.get(key);
        return tag instanceof Double ? (Double) tag : 0.0;
    }

    public void func_74780_a(String key, double value) {
        tags.put(key, value);
    }
}
