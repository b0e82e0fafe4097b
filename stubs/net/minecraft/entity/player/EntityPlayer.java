// Stand-in for Minecraft's EntityPlayer: a name and a UUID; not the real game.
package net.minecraft.entity.player;

import java.util.UUID;

public abstract class EntityPlayer {

    private final String name;
    private final UUID uuid;

    protected EntityPlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public String func_70005_c_() {
        return name;
    }
}
