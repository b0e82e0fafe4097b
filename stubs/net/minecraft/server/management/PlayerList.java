// Stand-in for Minecraft's PlayerList, the players online now; not the real game.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {

    private final List<EntityPlayerMP> players = new ArrayList<>();

    public void add(EntityPlayerMP player) {
        players.add(player);
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    /** The online player of that name, ignoring case, or null. */
    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }
}
