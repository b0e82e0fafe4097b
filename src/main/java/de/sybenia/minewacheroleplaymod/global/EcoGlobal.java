/*
 * Keeps a money balance per player UUID and lets callers read, set, add to and subtract from it.
 * The shared flag saveBalanceInMySQL picks the backend on every call. When it is set, each
 * operation opens its own connection and runs one query against the economy table. Otherwise the
 * call goes to EcoData, a saved-data object that holds the balances in a map and writes them into
 * the world save as a list of uuid/money entries. SQLExceptions are printed and swallowed, so a
 * failed read returns 0 and a failed write is not reported to the caller.
 */
package de.sybenia.minewacheroleplaymod.global;

import de.sybenia.minewacheroleplaymod.ElementsSarosNewBlocksModMod;
import de.sybenia.minewacheroleplaymod.config.Dateiverwaltung;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fml.common.FMLCommonHandler;

@ElementsSarosNewBlocksModMod.ModElement.Tag
public class EcoGlobal extends ElementsSarosNewBlocksModMod.ModElement {

    /**
     * Fetches the saved data registered under the key eco_data from the server world obtained with
     * argument 0. On first use it creates and registers an empty instance, so later lookups return
     * that same object, which holds all in-memory balances. A running server is required, since
     * the server instance is fetched here.
     */
    private EcoData getEcoData() {
        World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0);
        EcoData data = (EcoData) world.func_175693_T().func_75742_a(EcoData.class, "eco_data");
        if (data == null) {
            data = new EcoData("eco_data");
            world.func_175693_T().func_75745_a("eco_data", data);
        }
        return data;
    }

    public EcoGlobal(ElementsSarosNewBlocksModMod instance) {
        super(instance, 105);
    }

    /**
     * With MySQL on, a UUID without a row logs the player name and returns 0, and so does any SQL
     * error. With it off, an unknown UUID also reads as 0.
     */
    public double getBalance(EntityPlayer player) {
        UUID uuid = player.func_110124_au();
        String playername = player.func_70005_c_();
        if (Dateiverwaltung.saveBalanceInMySQL) {
            try {
                String url = "jdbc:mysql://"+ Dateiverwaltung.host+":3306/"+ Dateiverwaltung.databaseName+"?useSSL=true&verifyServerCertificate=true";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;
                String query = "SELECT money FROM economy WHERE uuid = ?";
                try (Connection con = DriverManager.getConnection(url, user, password);
                     PreparedStatement pstmt = con.prepareStatement(query)) {
                    pstmt.setString(1, uuid.toString());
                    ResultSet rs = pstmt.executeQuery();
                    if (rs.next()) {
                        return rs.getDouble("money");
                    } else {
                        System.out.println("Player not found in MySQL: "+playername);
                        return 0;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQL Exception: "+e.getMessage());
            }
            return 0;
        } else {
            return getEcoData().getBalance(uuid);
        }
    }

    /**
     * In MySQL mode this only updates an existing economy row: a UUID without a row gets nothing
     * stored and no row created. In saved-data mode every UUID gets a map entry.
     */
    public void setBalance(EntityPlayer player, double amount) {
        UUID uuid = player.func_110124_au();
        if (Dateiverwaltung.saveBalanceInMySQL) {
            try {
                String url = "jdbc:mysql://"+ Dateiverwaltung.host+":3306/"+ Dateiverwaltung.databaseName+"?useSSL=true&verifyServerCertificate=true";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;
                try (Connection con = DriverManager.getConnection(url, user, password);
                     PreparedStatement pstmt = con.prepareStatement("UPDATE economy SET money = ? WHERE uuid = ?")) {
                    pstmt.setDouble(1, amount);
                    pstmt.setString(2, uuid.toString());
                    pstmt.executeUpdate();
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQL Exception: "+e.getMessage());
            }
        } else {
            getEcoData().setBalance(uuid, amount);
        }
    }

    /**
     * The MySQL path does the addition inside the UPDATE statement, so the database computes money
     * + amount in one step instead of a separate read and write-back. As with setBalance, a
     * missing row means no change.
     */
    public void addBalance(EntityPlayer player, double amount) {
        UUID uuid = player.func_110124_au();
        if (Dateiverwaltung.saveBalanceInMySQL) {
            try {
                String url = "jdbc:mysql://"+ Dateiverwaltung.host+":3306/"+ Dateiverwaltung.databaseName+"?useSSL=true&verifyServerCertificate=true";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;
                try (Connection con = DriverManager.getConnection(url, user, password);
                     PreparedStatement pstmt = con.prepareStatement("UPDATE economy SET money = money + ? WHERE uuid = ?")) {
                    pstmt.setDouble(1, amount);
                    pstmt.setString(2, uuid.toString());
                    pstmt.executeUpdate();
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQL Exception: "+e.getMessage());
            }
        } else {
            getEcoData().addBalance(uuid, amount);
        }
    }

    /**
     * Neither path checks a lower bound, so removing 30 from a balance of 20 leaves -10.
     */
    public void removeBalance(EntityPlayer player, double amount) {
        UUID uuid = player.func_110124_au();
        if (Dateiverwaltung.saveBalanceInMySQL) {
            try {
                String url = "jdbc:mysql://"+ Dateiverwaltung.host+":3306/"+ Dateiverwaltung.databaseName+"?useSSL=true&verifyServerCertificate=true";
                String user = Dateiverwaltung.username;
                String password = Dateiverwaltung.password;
                try (Connection con = DriverManager.getConnection(url, user, password);
                     PreparedStatement pstmt = con.prepareStatement("UPDATE economy SET money = money - ? WHERE uuid = ?")) {
                    pstmt.setDouble(1, amount);
                    pstmt.setString(2, uuid.toString());
                    pstmt.executeUpdate();
                }
            } catch (SQLException e) {
                e.printStackTrace();
                System.out.println("SQL Exception: "+e.getMessage());
            }
        } else {
            getEcoData().removeBalance(uuid, amount);
        }
    }

    /**
     * Returns null when the server's player list finds no player with that name.
     */
    public UUID getPlayerUUID(String playerName) {
        EntityPlayer player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152612_a(playerName);
        return player != null ? player.func_110124_au() : null;
    }

    /**
     * Container for the saved-data backend. Its map is the only in-memory copy of the balances
     * between loads, and each mutator marks the object dirty so the world save writes it out.
     */
    public static class EcoData extends WorldSavedData {
        private Map<UUID, Double> balances = new HashMap<>();
        public EcoData(String name) {
            super(name);
        }

        @Override
        public void func_76184_a(NBTTagCompound nbt) {
            // Only compound entries are selected, so list elements of any other type are not read.
            NBTTagList list = nbt.func_150295_c("balances", Constants.NBT.TAG_COMPOUND);
            // Entries are put into the existing map, so loading does not clear balances already
            // held; a malformed uuid string makes UUID.fromString throw IllegalArgumentException.
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound entry = list.func_150305_b(i);
                UUID uuid = UUID.fromString(entry.func_74779_i("uuid"));
                double money = entry.func_74769_h("money");
                balances.put(uuid, money);
            }
        }

        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
            // Writes one compound per map entry under the list key balances, using the same uuid
            // and money keys the loader reads, so a save followed by a load restores the map.
            NBTTagList list = new NBTTagList();
            for (Map.Entry<UUID, Double> entry : balances.entrySet()) {
                NBTTagCompound entryNbt = new NBTTagCompound();
                entryNbt.func_74778_a("uuid", entry.getKey().toString());
                entryNbt.func_74780_a("money", entry.getValue());
                list.func_74742_a(entryNbt);
            }
            nbt.func_74782_a("balances", list);
            return nbt;
        }

        /**
         * Unknown UUIDs read as 0.0 without creating an entry.
         */
        public double getBalance(UUID uuid) {
            return balances.getOrDefault(uuid, 0.0);
        }

        public void setBalance(UUID uuid, double amount) {
            this.balances.put(uuid, amount);
            this.func_76185_a(); // Mark dirty to save data
        }

        public void addBalance(UUID uuid, double amount) {
            // A new UUID starts from 0.0, so adding 5 to it stores 5.0.
            this.balances.put(uuid, getBalance(uuid) + amount);
            this.func_76185_a(); // Mark dirty to save data
        }

        public void removeBalance(UUID uuid, double amount) {
            this.balances.put(uuid, getBalance(uuid) - amount);
            this.func_76185_a(); // Mark dirty to save data
        }
    }
}
