/*
 * Reads the mod's general settings from sybenia.cfg in the Forge config directory into public
 * static fields that other code reads directly. preInit opens the file through Forge's
 * Configuration, and syncConfig reads each key together with a default, so a missing file or key
 * yields the default and the file is written back when anything was added. Colour settings are
 * stored in the file as names and turned into section-sign formatting codes before they reach the
 * fields, so readers such as the eco command can prefix them to chat text. The fields filled by
 * syncConfig stay null or zero until preInit has run.
 */
package de.sybenia.minewacheroleplaymod.config;

import de.sybenia.minewacheroleplaymod.ElementsSarosNewBlocksModMod;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@ElementsSarosNewBlocksModMod.ModElement.Tag
public class Dateiverwaltung extends ElementsSarosNewBlocksModMod.ModElement {

    /**
     * Held so that syncConfig reads and saves the same file that preInit opened.
     */
    private Configuration config;

    public static String botToken;
    public static String discordChannelId;
    public static String discordBotStatus;
    public static String  RPCClientID;
    public static String  RPCDetails;
    public static String  RPCState;
    public static String  RPClargeImageText;
    public static String  RPClargesImageText;
    public static String  RPClargewImagewText;
    public static String  RPClargessmallImageText;
    public static String RPCinWorldState;
    public static String RPCImage;
    public static String RPClargeImageInWorld;
    public static String RPCinServerState;
    public static String RPCsImage;
    public static String RPCswImage;
    public static String RPClargessmallwImageText;
    public static String RPCswsImage;
    public static String RPClargessmallwsImageText;
    public static String RPClargesImagesText;
    public static String RPCwImage;
    /**
     * A boxed Boolean, like useMySQL, chatmessages and enablePayCheck, so it is null until
     * syncConfig runs, and unboxing it before then throws NullPointerException.
     */
    public static Boolean saveBalanceInMySQL;
    public static int NaviCooldown;
    public static String NaviItems;
    public static String prefix;
    public static Boolean useMySQL;
    public static String host;
    public static String databaseName;
    public static String username;
    public static String password;
    public static Boolean chatmessages;
    public static Boolean enablePayCheck;
    /**
     * Holds a formatting code such as "§6", not a colour name; the same holds for warning, error,
     * sucess, playername, sendername, kitname and warpname.
     */
    public static String standard;
    public static String houseuse;
    public static String warning;
    public static String error;
    public static String sucess;
    public static String playername;
    public static String sendername;
    public static String kitname;
    public static String warpname;
    public static int startMoney;
    public static int payCheckInterval;
    public static int payCheckCount;
    public static String policePingRoleID;
    public static String policeJobName;

    public static boolean opti;
    /**
     * Converts the tick interval into whole minutes at 20 ticks per second using integer division:
     * the default 5000 ticks gives 5000 / 1200 = 4, dropping the remaining 200 ticks, and any
     * interval below 1200 gives 0.
     */
    public static int getPayCheckIntervalInMinutes() {
        int ticksPerSecond = 20;
        return payCheckInterval / (ticksPerSecond * 60);
    }

    public Dateiverwaltung(ElementsSarosNewBlocksModMod instance) {
        super(instance, 75);
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        File directory = event.getModConfigurationDirectory();
        // Forge Configuration reads sybenia.cfg if it exists; if not, it uses the defaults given
        // in syncConfig.
        config = new Configuration(new File(directory.getPath(), "sybenia.cfg"));
        // Must run before any code reads the static fields; until then the Boolean and String
        // fields are null and the int fields are 0.
        syncConfig();
    }

    private void syncConfig() {
        // MySQL

        config.addCustomCategoryComment("MySQL", "MySQL Configuration");
        // Each getter returns the stored value when the key exists; otherwise it stores the given
        // default and returns that, which is what marks the config as changed on a first run.
        useMySQL = config.getBoolean("UseMySQL", "MySQL", false, "Enable or disable MySQL");
        host = config.getString("Host", "MySQL", "localhost", "The MySQL server host address");
        databaseName = config.getString("DatabaseName", "MySQL", "your_database", "The name of the MySQL database");
        username = config.getString("Username", "MySQL", "your_username", "Your MySQL username");
        password = config.getString("Password", "MySQL", "your_password", "Your MySQL password");
        config.addCustomCategoryComment("SaveInMySQL", "Setting whether to save in MySQL or in world data");
        saveBalanceInMySQL = config.getBoolean("SaveBalanceInMySQL", "SaveInMySQL", false, "Activate or deactivate Save Balance to MySQL");

        // Paycheck

        config.addCustomCategoryComment("Paycheck", "Paycheck Configuration");
        // The returned value is clamped into the given range, so the interval can never be zero or
        // negative. It is in ticks; getPayCheckIntervalInMinutes gives it in minutes.
        payCheckInterval = config.getInt("payCheckInterval", "Paycheck", 5000, 1, Integer.MAX_VALUE, "Paycheck interval in ticks");
        payCheckCount = config.getInt("payCheckCount", "Paycheck", 50, 1, Integer.MAX_VALUE, "Paycheck Count");
        enablePayCheck = config.getBoolean("EnablePayCheck", "Paycheck", true, "Enable or disable Paycheck");

        // General

        config.addCustomCategoryComment("General", "General Configuration");
        // The range for startMoney begins at 0, so unlike the paycheck values, a start with no
        // money is allowed.
        startMoney = config.getInt("startMoney", "General", 100, 0, Integer.MAX_VALUE, "Starting money for players");
        chatmessages = config.getBoolean("ChatMessages", "General", true, "Chat Messages Allowed");
        opti = config.getBoolean("OptifineCheck", "General", false, "OptifineForce");
        houseuse = config.getString("House_Assingment", "General", "item", "The method used to assign a House for example: ''worldguard''");
        prefix = config.getString("prefix", "General", "Sybenia Mod", "The /Broadcast prefix");

        // Design

        config.addCustomCategoryComment("Design", "Chat Design Commands (white, yellow, light_purple, red, aqua, green, blue, dark_gray, gray, gold, dark_purple, dark_red, dark_aqua, dark_green, dark_blue, black)");
        // The file stores the colour name, which is converted once here; an unrecognised or
        // misspelled name such as "orange" falls back to the code used for gold.
        standard = convertToMOTDColor(config.getString("standard", "Design", "gold", "The colour of the chat without feedback"));
        warning = convertToMOTDColor(config.getString("warning", "Design", "dark_red", "The colour of the chat as warning/if command not correct"));
        error = convertToMOTDColor(config.getString("error", "Design", "dark_red", "The colour of the chat as error"));
        sucess = convertToMOTDColor(config.getString("sucess", "Design", "green", "The colour of the chat as a sucess"));
        playername = convertToMOTDColor(config.getString("playername", "Design", "aqua", "The colour of playernames in commands"));
        sendername = convertToMOTDColor(config.getString("sendername", "Design", "blue", "The colour of Sendernames in commands"));
        kitname = convertToMOTDColor(config.getString("kits", "Design", "dark_aqua", "The colour of the Kit in commands"));
        warpname = convertToMOTDColor(config.getString("warps", "Design", "dark_blue", "The colour of the Warps in commands"));

        // Police

        config.addCustomCategoryComment("Police", "Police Configuration");
        policePingRoleID = config.getString("policePingRoleID", "Police", "", "Role ID for pinging when there's a police emergency call on Discord");

        // Discord BOT

        config.addCustomCategoryComment("Discord", "Discord Bot Configuration (only for Server)");
        botToken = config.getString("BotToken", "Discord", "", "The token for your Discord bot");
        discordChannelId = config.getString("Channel ID", "Discord", "", "The channel ID where the messages should be sent");
        discordBotStatus = config.getString("Bot Status", "Discord", "Server Online", "The text that is displayed under the bot");
        // Navi
        config.addCustomCategoryComment("Navi", "Navigation system settings");
        // Stored as one comma-separated string exactly as written; nothing here splits it into
        // block names.
        NaviItems = config.getString("NaviItems", "Navi", "furenikusroads:road_block_fine,furenikusroads:road_block_dark", "Blocks that are recognized as a street");
        // Discord-RPC
        config.addCustomCategoryComment("DiscordRPC", "Discord RPC Configuration");
        RPCClientID = config.getString("RPCClientID", "DiscordRPC", "YOUR_DISCORD_CLIENT_ID", "Client ID only change if you know what it is");
        RPCDetails = config.getString("RPCDetails","DiscordRPC", "modsite.example", "Discord RPC Details");
        RPCState = config.getString("RPCState","DiscordRPC", "Die Welt erkunden", "Discord RPC normal State");
        RPClargeImageText = config.getString("RPClargeImageText","DiscordRPC", "Watch: YouTube: Die-Sybenia", "Discord RPC Image Text");
        // Key names and field names differ here and on the next line: key RPClargewImageText fills
        // RPClargewImagewText, and key RPClargesImageText fills RPClargesImagesText. Renaming a
        // field must keep the key string, or existing files will no longer match.
        RPClargewImagewText = config.getString("RPClargewImageText","DiscordRPC", "Watch: YouTube: Die-Sybenia", "Discord RPC Image Text in World");
        RPClargesImagesText = config.getString("RPClargesImageText","DiscordRPC", "Watch: YouTube: Die-Sybenia", "Discord RPC Image Text on Server");
        RPClargessmallImageText = config.getString("RPClargessmallImageText","DiscordRPC", "Website: modsite.example", "Discord RPC Small Image Text");
        RPClargessmallwImageText = config.getString("RPClargessmallwImageText","DiscordRPC", "Website: modsite.example", "Discord RPC Small Image Text in World");
        RPClargessmallwsImageText = config.getString("RPClargessmallwsImageText","DiscordRPC", "Website: modsite.example", "Discord RPC Small Image Text on Server");
        RPCinWorldState = config.getString("RPCinWorldState", "DiscordRPC", "In einer Welt", "Discord RPC in world state");
        RPCinServerState = config.getString("RPCinServerState", "DiscordRPC", "Auf einem Server", "Discord RPC on server state");
        RPCImage = config.getString("RPCImage", "DiscordRPC", "mwlogo", "Discord RPC Image only change if you know what it is");
        RPCwImage = config.getString("RPCwImage", "DiscordRPC", "mwlogo", "Discord RPC Image in world, only change if you know what it is");
        RPCsImage = config.getString("RPCsImage", "DiscordRPC", "mwlogo", "Discord RPC Small Image, only change if you know what it is");
        RPCswImage = config.getString("RPCswImage", "DiscordRPC", "mwlogo", "Discord RPC Small Image in world, only change if you know what it is");
        RPCswsImage = config.getString("RPCswsImage", "DiscordRPC", "mwlogo", "Discord RPC Small Image on server, only change if you know what it is");



        // Saving only on change avoids rewriting a file that already has every key; on a first
        // run, or after a new key is added, the defaults are written out with their comments.
        if (config.hasChanged()) {
            config.save();
        }
    }

    /**
     * Maps the sixteen names listed in the Design category comment to Minecraft's section-sign
     * formatting codes. Matching is exact and case-sensitive, so "Gold" goes to the default
     * branch.
     */
    private String convertToMOTDColor(String color) {
        switch (color) {
            case "white":
                return "§f";
            case "yellow":
                return "§e";
            case "light_purple":
                return "§d";
            case "red":
                return "§c";
            case "aqua":
                return "§b";
            case "green":
                return "§a";
            case "blue":
                return "§9";
            case "dark_gray":
                return "§8";
            case "gray":
                return "§7";
            case "gold":
                return "§6";
            case "dark_purple":
                return "§5";
            case "dark_red":
                return "§4";
            case "dark_aqua":
                return "§3";
            case "dark_green":
                return "§2";
            case "dark_blue":
                return "§1";
            case "black":
                return "§0";
            // Returns the same code as "gold", which is also the default for standard, so a bad
            // name renders in gold instead of failing.
            default:
                return "§6";
        }
    }
}
