// Stand-in for Minecraft's World: only its saved-data storage; not the real game.
package net.minecraft.world;

import net.minecraft.world.storage.MapStorage;

public class World {

    private final MapStorage storage;

    public World(MapStorage storage) {
        this.storage = storage;
    }

    public MapStorage func_175693_T() {
        return storage;
    }
}
