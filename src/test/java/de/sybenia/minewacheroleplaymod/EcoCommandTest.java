/*
 * Runs the mod end to end through Console in a fresh temporary folder and checks what it prints,
 * the config files it writes and the static fields it sets. A second Console.run on the same
 * folder acts as a restart, so values seen there must come from files the first run wrote.
 */
package de.sybenia.minewacheroleplaymod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sybenia.minewacheroleplaymod.config.ConfigKamera;
import de.sybenia.minewacheroleplaymod.config.Dateiverwaltung;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EcoCommandTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void replace(Path file, String from, String to) throws Exception {
        String text = read(file);
        // The file text is the failure message, so a changed default layout shows which line was
        // missing instead of the edit silently doing nothing.
        assertTrue(text, text.contains(from));
        Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstStartWritesConfigsAndNextStartUsesTheEditedValues() throws Exception {
        File dir = folder.getRoot();
        Console.run(dir, "stop\n");
        Path config = dir.toPath().resolve("config/sybenia.cfg");
        Path camera = dir.toPath().resolve("config/sybenia/mw-config/mw-cam.cfg");
        assertTrue(read(camera).contains("Fov = 70\nGamma = 1.0\nRenderDistance = 16\n"));

        replace(config, "S:standard=gold", "S:standard=aqua");
        // The test expects this 0 to be read as 1, while the file still holds 0 afterwards.
        replace(config, "I:payCheckInterval=5000", "I:payCheckInterval=0");
        replace(config, "S:\"Channel ID\"=", "S:\"Channel ID\"=4711");
        replace(camera, "Fov = 70", "Fov = 90");
        String out = Console.run(dir, "eco help\n");

        // Setting the colour to aqua replaces the default §6 of the help lines with §b.
        assertTrue(out, out.startsWith("§b/eco help\n"));
        assertEquals(1, Dateiverwaltung.payCheckInterval);
        assertEquals("4711", Dateiverwaltung.discordChannelId);
        assertEquals(90, ConfigKamera.currentFov);
        assertTrue(read(config).contains("I:payCheckInterval=0"));

        replace(camera, "Fov = 90", "Fov = 90.5");
        assertTrue(Console.run(dir, "eco help\n").startsWith("§b/eco help\n"));
    }

    @Test
    public void helpAndWarnings() throws Exception {
        // Each input line gives one output line. A bare eco and an unknown subcommand give the
        // generic warning, add without an amount gives its usage, a non-numeric amount gives the
        // amount warning, and an unknown player gives the not-found line.
        String out = Console.run(folder.getRoot(), "eco help\neco\neco pay\neco add Alice\neco set Alice zehn\neco get Carl\n", "Alice");
        assertEquals("§6/eco help\n"
                + "§6/eco add [playername] <amount>\n"
                + "§6/eco set [playername] <amount>\n"
                + "§6/eco remove [playername] <amount>\n"
                + "§6/eco get [playername]\n"
                + "§4Ungültiger Befehl. Verwende /eco help für Hilfe.\n"
                + "§4Ungültiger Befehl. Verwende /eco help für Hilfe.\n"
                + "§4Ungültiger Befehl. Verwendung: /eco add [playername] <amount>\n"
                + "§4Ungültiger Betrag. Bitte gib eine gültige Zahl an.\n"
                + "§4Spieler Carl nicht gefunden.\n", out);
    }

    @Test
    public void balancesAgreeAndSurviveARestart() throws Exception {
        File dir = folder.getRoot();
        // Traced: Alice gets 50 − 20 = 30. Bob is set to 7, and removing 8 from him is refused.
        // Removing −5 is an invalid amount. So the two gets print 30.0 and 7.0.
        String out = Console.run(dir, "/eco add Alice 50\n/eco remove Alice 20\n/eco set Bob 7\n/eco remove Bob 8\n/eco remove Alice -5\neco get Alice\neco get Bob\nstop\n", "Alice", "Bob");
        assertTrue(out, out.contains("§4Unzureichende Mittel auf Bob's Konto.\n§4Ungültiger Betrag. Bitte gib eine gültige Zahl an.\n§bAlice§6's Kontostand: 30.0\n§bBob§6's Kontostand: 7.0\n"));

        // The players come in the other order here, so the balance must be found by player. It
        // survives because the first run saved its data when it stopped.
        assertEquals("§bAlice§6's Kontostand: 30.0\n", Console.run(dir, "eco get Alice\n", "Bob", "Alice"));
    }

    @Test
    public void tabCompletesSubcommandsAndOnlinePlayers() throws Exception {
        // A trailing Tab asks for completions: only set starts with s, and the empty word after
        // add lists every online player.
        assertEquals("set\nAlice Bob\n", Console.run(folder.getRoot(), "eco s\t\neco add \t\n", "Alice", "Bob"));
    }
}
