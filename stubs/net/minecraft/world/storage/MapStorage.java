// Stand-in for Minecraft's MapStorage: saved data under <world>/data/<name>.dat; not the real game.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

public class MapStorage {

    private final File dataDirectory;
    private final Map<String, WorldSavedData> loaded = new HashMap<>();

    public MapStorage(File worldDirectory) {
        this.dataDirectory = new File(worldDirectory, "data");
    }

    /** The data of that name: already loaded, read from its file, or null when there is none. */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = loaded.get(name);
        File file = new File(dataDirectory, name + ".dat");
        if (data == null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                data = type.getConstructor(String.class).newInstance(name);
                data.func_76184_a((NBTTagCompound) in.readObject());
                loaded.put(name, data);
            } catch (IOException | ReflectiveOperationException e) {
                // An unreadable file throws here, while Minecraft prints the error instead.
                throw new IllegalStateException("Cannot load " + file, e);
            }
        }
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loaded.put(name, data);
    }

    /** Writes every changed data to its file. */
    public void saveAllData() throws IOException {
        dataDirectory.mkdirs();
        for (WorldSavedData data : loaded.values()) {
            // The dirty flag stays set after writing, unlike Minecraft, which clears it once the
            // data is saved.
            if (data.isDirty()) {
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dataDirectory, data.mapName + ".dat")))) {
                    out.writeObject(data.func_189551_b(new NBTTagCompound()));
                }
            }
        }
    }
}
