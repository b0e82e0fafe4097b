/*
 * Checks that, with MySQL switched on in the config, eco balances and Ausweis records are read
 * from and written to a MariaDB database on localhost. It also checks that, with MySQL off, the
 * Ausweis calls return a warning instead. Before each test both tables are emptied and Alice gets
 * a row holding 10, so every test starts from the same database state.
 */
package de.sybenia.minewacheroleplaymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.sybenia.minewacheroleplaymod.global.AusweisGlobal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs the MariaDB of scripts/start-mariadb.sh. */
public class MySQLTest {

    /**
     * This is the same derivation the console start uses for a player named Alice, so her SQL row
     * and the in-game player share one UUID.
     */
    private static final String ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8)).toString();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/sybenia?useSSL=true&verifyServerCertificate=true", "sybenia", "sybenia-password");
    }

    /**
     * Writes only the MySQL and SaveInMySQL categories; every other setting takes its default when
     * the mod starts.
     */
    private File configured(boolean mySQL) throws Exception {
        File dir = folder.getRoot();
        new File(dir, "config").mkdirs();
        String config = "MySQL {\n    B:UseMySQL=" + mySQL + "\n    S:DatabaseName=sybenia\n    S:Username=sybenia\n    S:Password=sybenia-password\n}\n"
                + "SaveInMySQL {\n    B:SaveBalanceInMySQL=" + mySQL + "\n}\n";
        Files.write(new File(dir, "config/sybenia.cfg").toPath(), config.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private static double money() throws Exception {
        try (Connection connection = connect(); PreparedStatement select = connection.prepareStatement("SELECT money FROM economy WHERE uuid = ?")) {
            select.setString(1, ALICE);
            ResultSet result = select.executeQuery();
            // Fails instead of returning 0 when Alice has no row.
            assertTrue(result.next());
            return result.getDouble(1);
        }
    }

    @Before
    public void emptyTables() throws Exception {
        try (Connection connection = connect()) {
            connection.createStatement().executeUpdate("DELETE FROM economy");
            connection.createStatement().executeUpdate("DELETE FROM ausweis");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO economy (uuid, money) VALUES (?, ?)");
            insert.setString(1, ALICE);
            insert.setDouble(2, 10);
            insert.executeUpdate();
        }
    }

    @Test
    public void ecoKeepsBalancesInMySQL() throws Exception {
        File dir = configured(true);
        // Traced from the seeded 10: 10 + 5 − 3 = 12, both in the printed balance and in the
        // table.
        String out = Console.run(dir, "eco add Alice 5\neco remove Alice 3\neco get Alice\n", "Alice");
        assertTrue(out, out.endsWith("§bAlice§6's Kontostand: 12.0\n"));
        assertEquals(12, money(), 0);

        // Removing 41 from 40 is refused, and the table still holds 40, so a failed remove writes
        // nothing.
        out = Console.run(dir, "eco set Alice 40\neco remove Alice 41\n", "Alice");
        assertTrue(out, out.endsWith("§4Unzureichende Mittel auf Alice's Konto.\n"));
        assertEquals(40, money(), 0);
    }

    @Test
    public void ausweisIsStoredReadAndRemoved() throws Exception {
        // Empty input still fires all lifecycle events, which is enough for AusweisGlobal to use
        // the MySQL settings.
        Console.run(configured(true), "");
        assertEquals("Ausweis successfully registered.", AusweisGlobal.addAusweis(ALICE, "Alice", "Muster", "24.12.1990", "1,85", "w"));
        assertEquals("Ausweis successfully registered.", AusweisGlobal.addAusweis("bob", "Bob", "Muster", "01.02.1980", "1.7", "m"));
        // A second add for the same UUID is refused, even with different data.
        assertEquals("Player already registered.", AusweisGlobal.addAusweis(ALICE, "Alice", "Anders", "01.01.2000", "1,60", "w"));
        try (Connection connection = connect()) {
            ResultSet rows = connection.createStatement().executeQuery("SELECT id, uuid, date, size FROM ausweis ORDER BY id");
            assertTrue(rows.next());
            assertEquals(1, rows.getInt("id"));
            // The day.month.year date is stored as an SQL date, and the comma height 1,85 is
            // stored as 1.85.
            assertEquals("1990-12-24", rows.getString("date"));
            assertEquals(1.85, rows.getDouble("size"), 0);
            assertTrue(rows.next());
            assertEquals(2, rows.getInt("id"));
            assertFalse(rows.next());
        }
        // The info text shows the stored forms: an ISO date and a height with a dot.
        assertEquals("ID: 1\nUUID: " + ALICE + "\nName: Alice\nLastName: Muster\nDate: 1990-12-24\nHeight: 1.85\nSex: w", AusweisGlobal.getAusweisInfo(ALICE));
        assertEquals("No Ausweis found for UUID: carl", AusweisGlobal.getAusweisInfo("carl"));
        assertEquals("Ausweis successfully removed.", AusweisGlobal.removeAusweis(ALICE));
        assertEquals("No Ausweis found for UUID: " + ALICE, AusweisGlobal.getAusweisInfo(ALICE));

        // Rerunning with MySQL off switches AusweisGlobal over, so all three calls now return the
        // warning instead of touching the table.
        Console.run(configured(false), "");
        assertTrue(AusweisGlobal.addAusweis(ALICE, "Alice", "Muster", "24.12.1990", "1,85", "w").startsWith("Warning: MySQL ist nicht aktiviert"));
        assertTrue(AusweisGlobal.removeAusweis("bob").startsWith("Warning: MySQL ist nicht aktiviert"));
        assertTrue(AusweisGlobal.getAusweisInfo("bob").startsWith("Warning: MySQL ist nicht aktiviert"));
    }
}
