/*
 * Loads three settings, Fov, Gamma and RenderDistance, from sybenia/mw-config/mw-cam.cfg inside
 * the Forge config directory into public static fields. preInit creates the two directories if
 * they are missing, then either writes a file holding the defaults or parses the existing one line
 * by line. The getters only return whatever the fields hold at the time of the call.
 */
package de.sybenia.minewacheroleplaymod.config;

import de.sybenia.minewacheroleplaymod.ElementsSarosNewBlocksModMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@ElementsSarosNewBlocksModMod.ModElement.Tag
public class ConfigKamera extends ElementsSarosNewBlocksModMod.ModElement {

    private static int defaultRenderDistance = 16;
    private static int defaultFov = 70;
    private static float defaultGamma = 1.0f;

    /**
     * Initialised from the defaults so the fields already hold usable values if the file cannot be
     * created or read, or if a key is absent from it.
     */
    public static int currentRenderDistance = defaultRenderDistance;
    public static int currentFov = defaultFov;
    public static float currentGamma = defaultGamma;

    public ConfigKamera(ElementsSarosNewBlocksModMod instance) {
        super(instance, 284);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        File configDir = new File(event.getModConfigurationDirectory(), "sybenia");

        if (!configDir.exists()) {
            configDir.mkdirs();
            System.out.println("Created directory: " + configDir.getAbsolutePath());
        }

        File mwConfigDir = new File(configDir, "mw-config");
        if (!mwConfigDir.exists()) {
            mwConfigDir.mkdirs();
            System.out.println("Created directory: " + mwConfigDir.getAbsolutePath());
        }

        File configFile = new File(mwConfigDir, "mw-cam.cfg");

        // An existing file is never overwritten, so edits survive restarts; deleting the file
        // makes the next start write the defaults again.
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
        } else {
            loadConfigFromFile(configFile);
        }
    }

    private void createDefaultConfig(File configFile) {
        try {
            configFile.createNewFile();
            System.out.println("Created file: " + configFile.getAbsolutePath());

            // FileWriter truncates the empty file just created. The key lines use exactly the "Key
            // = value" form that loadConfigFromFile looks for, and the float default is written as
            // "1.0".
            FileWriter writer = new FileWriter(configFile);
            writer.write("----------------------------------------------\n");
            writer.write("Cam Config\n");
            writer.write("----------------------------------------------\n");
            writer.write("\n");
            writer.write("Fov = " + defaultFov + "\n");
            writer.write("Gamma = " + defaultGamma + "\n");
            writer.write("RenderDistance = " + defaultRenderDistance + "\n");
            writer.close();

            System.out.println("Successfully wrote to file: " + configFile.getAbsolutePath());

            currentFov = defaultFov;
            currentRenderDistance = defaultRenderDistance;
            currentGamma = defaultGamma;
        } catch (IOException e) {
            System.err.println("Error creating or writing to file: " + configFile.getAbsolutePath());
            e.printStackTrace();
        }
    }

    /**
     * A line counts only if it starts with the exact prefix, spaces included: "Gamma = 0.8" sets
     * currentGamma to 0.8f, while "Gamma=0.8" or an indented line is skipped, as are the header
     * and blank lines. The value after the prefix is trimmed, so "Fov = 90 " gives 90, and a key
     * repeated later in the file overrides the earlier one.
     */
    public static void loadConfigFromFile(File configFile) {
        try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Fov = ")) {
                    // A non-numeric value throws NumberFormatException; the catch below reports it,
                    // and this key and those after it keep the values they had.
                    currentFov = Integer.parseInt(line.substring("Fov = ".length()).trim());
                } else if (line.startsWith("RenderDistance = ")) {
                    currentRenderDistance = Integer.parseInt(line.substring("RenderDistance = ".length()).trim());
                } else if (line.startsWith("Gamma = ")) {
                    currentGamma = Float.parseFloat(line.substring("Gamma = ".length()).trim());
                }
            }
            System.out.println("Loaded config values: Fov = " + currentFov + ", Gamma = " + currentGamma + ", Render Distance = " + currentRenderDistance);
        } catch (IOException | NumberFormatException e) {
            System.err.println("Error reading config file: " + configFile.getAbsolutePath());
            e.printStackTrace();
        }
    }

    public static int getCurrentFov() {
        return currentFov;
    }

    public static int getCurrentRenderDistance() {
        return currentRenderDistance;
    }

    public static float getCurrentGamma() {
        return currentGamma;
    }
}
