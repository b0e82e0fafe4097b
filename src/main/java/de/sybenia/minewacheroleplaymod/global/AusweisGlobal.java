/*
 * Stores, deletes and looks up identity-card records in a MySQL table named ausweis, keyed by
 * player UUID. Each of the three static methods first checks the shared configuration flag
 * useMySQL and returns a warning string when it is off. Otherwise it opens a fresh connection from
 * the host, database name and credentials held in Dateiverwaltung, and that connection is closed
 * when the method returns. Every outcome, failures included, comes back as a message string rather
 * than an exception, so callers only get text to show. The lifecycle hooks inherited from the mod
 * element base do nothing here.
 */
package de.sybenia.minewacheroleplaymod.global;

import de.sybenia.minewacheroleplaymod.ElementsSarosNewBlocksModMod;
import de.sybenia.minewacheroleplaymod.config.Dateiverwaltung;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsSarosNewBlocksModMod.ModElement.Tag
public class AusweisGlobal extends ElementsSarosNewBlocksModMod.ModElement {
    public AusweisGlobal(ElementsSarosNewBlocksModMod instance) {
        super(instance, 305);
    }

    @Override
    public void initElements() {

    }

    @Override
    public void init(FMLInitializationEvent event) {

    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {

    }

    @Override
    public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {

    }

    @Override
    public void serverLoad(FMLServerStartingEvent event) {

    }

    @Override
    public void registerModels(ModelRegistryEvent event) {

    }

    /**
     * Rejects a UUID that already has a row, then takes one more than the current highest id as
     * the new id. An empty table gives 1, because MAX yields SQL NULL, which getInt reads as 0.
     * The date must be in day.month.year form and is rearranged to year-month-day, so "05.03.1990"
     * becomes "1990-03-05". A date with fewer than two dots throws an index exception, which the
     * catch turns into an "Error: ..." message.
     */
    public static String addAusweis(String uuid, String name, String lastName, String date, String height, String sex) {
        if (!Dateiverwaltung.useMySQL) {
            return "Warning: MySQL ist nicht aktiviert, Ausweis nicht in MySQL gespeichert.";
        }

        String url = "jdbc:mysql://" + Dateiverwaltung.host + ":3306/" + Dateiverwaltung.databaseName + "?useSSL=true&verifyServerCertificate=true";
        String user = Dateiverwaltung.username;
        String password = Dateiverwaltung.password;
        // Heights that cannot be parsed become 0.0 and are still stored; "1,85" is accepted as
        // 1.85.
        double newHeight = stringToDouble(height);

        try (Connection connection = DriverManager.getConnection(url, user, password)) {
            PreparedStatement existingPlayerStatement = connection.prepareStatement("SELECT id FROM ausweis WHERE uuid = ?");
            existingPlayerStatement.setString(1, uuid);
            ResultSet existingPlayerResult = existingPlayerStatement.executeQuery();
            if (existingPlayerResult.next()) {
                return "Player already registered.";
            }
            Statement statement = connection.createStatement();
            ResultSet maxIdResult = statement.executeQuery("SELECT MAX(id) AS max_id FROM ausweis");
            int nextID = 1;
            if (maxIdResult.next()) {
                nextID = maxIdResult.getInt("max_id") + 1;
            }
            // The dot is escaped because split takes a regular expression, where a bare dot would
            // match every character.
            String[] parts = date.split("\\.");
            String newDate = parts[2] + "-" + parts[1] + "-" + parts[0];
            String insertDataQuery = "INSERT INTO ausweis (id, uuid, name, lastname, date, size, sex) VALUES (?, ?, ?, ?, ?, ?, ?)";
            PreparedStatement insertStatement = connection.prepareStatement(insertDataQuery);
            insertStatement.setInt(1, nextID);
            insertStatement.setString(2, uuid);
            insertStatement.setString(3, name);
            insertStatement.setString(4, lastName);
            insertStatement.setString(5, newDate);
            // Height is stored as the text of the double, so 1.85 is written as "1.85" and a
            // height of 2 as "2.0".
            insertStatement.setString(6, String.valueOf(newHeight));
            insertStatement.setString(7, sex);
            int result = insertStatement.executeUpdate();
            if (result < 0) {
                return "Error registering Ausweis.";
            }
            return "Ausweis successfully registered.";
        } catch (Exception e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        }
    }

    /**
     * Deletes every row with the given UUID. A UUID with no row still yields the success message,
     * because zero affected rows is not below zero.
     */
    public static String removeAusweis(String uuid) {
        if (!Dateiverwaltung.useMySQL) {
            return "Warning: MySQL ist nicht aktiviert, Ausweis nicht in MySQL gel\ufffdscht.";
        }

        String url = "jdbc:mysql://" + Dateiverwaltung.host + ":3306/" + Dateiverwaltung.databaseName + "?useSSL=true&verifyServerCertificate=true";
        String user = Dateiverwaltung.username;
        String password = Dateiverwaltung.password;

        try (Connection connection = DriverManager.getConnection(url, user, password)) {
            String deleteDataQuery = "DELETE FROM ausweis WHERE uuid = ?";
            PreparedStatement statement = connection.prepareStatement(deleteDataQuery);
            statement.setString(1, uuid);
            int result = statement.executeUpdate();
            if (result < 0) {
                return "Error removing Ausweis.";
            }
            return "Ausweis successfully removed.";
        } catch (Exception e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        }
    }

    /**
     * Returns the first matching row as a multi-line text block, with the height formatted to two
     * decimals, so 1.8 shows as "1.80". The date column is returned as stored, so records written
     * by addAusweis show year-month-day.
     */
    public static String getAusweisInfo(String uuid) {
        if (!Dateiverwaltung.useMySQL) {
            return "Warning: MySQL ist nicht aktiviert, Ausweisdaten k\ufffdnnen nicht abgerufen werden.";
        }

        String url = "jdbc:mysql://" + Dateiverwaltung.host + ":3306/" + Dateiverwaltung.databaseName + "?useSSL=true&verifyServerCertificate=true";
        String user = Dateiverwaltung.username;
        String password = Dateiverwaltung.password;

        try (Connection connection = DriverManager.getConnection(url, user, password)) {
            String selectDataQuery = "SELECT * FROM ausweis WHERE uuid = ?";
            PreparedStatement statement = connection.prepareStatement(selectDataQuery);
            statement.setString(1, uuid);
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                int id = resultSet.getInt("id");
                String name = resultSet.getString("name");
                String lastName = resultSet.getString("lastname");
                String date = resultSet.getString("date");
                double height = resultSet.getDouble("size");
                String sex = resultSet.getString("sex");
                String ausweisInfo = String.format("ID: %d\nUUID: %s\nName: %s\nLastName: %s\nDate: %s\nHeight: %.2f\nSex: %s", id, uuid, name, lastName, date, height, sex);
                resultSet.close();
                statement.close();
                connection.close();
                return ausweisInfo;
            } else {
                resultSet.close();
                statement.close();
                connection.close();
                return "No Ausweis found for UUID: " + uuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        }
    }

    /**
     * Accepts a comma as decimal separator by replacing every comma with a dot, so "1,75" parses
     * to 1.75. Text that still fails, such as "1,7,5" turned into "1.7.5", is logged and gives
     * 0.0. A null height throws a NullPointerException before the try, and since addAusweis calls
     * this outside its own try block, that exception reaches addAusweis's caller.
     */
    private static double stringToDouble(String height) {
        if (height.contains(",")) {
            height = height.replace(",", ".");
        }
        try {
            return Double.parseDouble(height);
        } catch (NumberFormatException e) {
            System.out.println("Error parsing height to double: " + e.getMessage());
            return 0.0;
        }
    }
}
