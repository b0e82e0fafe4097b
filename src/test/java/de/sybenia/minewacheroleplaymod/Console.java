package de.sybenia.minewacheroleplaymod;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/** Starts the mod through the console start in a folder, types the input and returns what the console printed. */
final class Console {

    /**
     * Players are the names of the online players; the mod class name goes first, as start
     * expects. Input ends at its last line or at "stop", and the printed text is decoded as UTF-8.
     */
    static String run(File directory, String input, String... players) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(players));
        args.add(0, SybeniaRoleplayMod.class.getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MinecraftServer.start(directory, args.toArray(new String[0]), new BufferedReader(new StringReader(input)), new PrintStream(out, true, "UTF-8"));
        return out.toString("UTF-8");
    }
}
