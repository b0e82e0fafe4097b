// Stand-in for Minecraft's server and Forge's loader, not the real game: a console start that loads
// one @Mod class, fires its lifecycle events, then runs the commands typed on standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class MinecraftServer implements ICommandSender {

    public final Map<String, ICommand> commands = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final World world;
    private final PrintStream console;

    public MinecraftServer(File directory, PrintStream console) {
        this.world = new World(new MapStorage(new File(directory, "world")));
        this.console = console;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /** The one world there is, whatever the dimension. */
    public World func_71218_a(int dimension) {
        return world;
    }

    @Override
    public void func_145747_a(TextComponentString component) {
        console.println(component.getText());
    }

    /** Usage: the @Mod class's name, then the names of the players online. */
    public static void main(String[] args) throws Exception {
        start(new File("."), args, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    }

    public static void start(File directory, String[] args, BufferedReader input, PrintStream console) throws Exception {
        MinecraftServer server = new MinecraftServer(directory, console);
        for (String name : Arrays.copyOfRange(args, 1, args.length)) {
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            server.playerList.add(new EntityPlayerMP(name, uuid));
        }
        FMLCommonHandler.instance().setMinecraftServerInstance(server);

        Class<?> modClass = Class.forName(args[0]);
        Object mod = modClass.getConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
        }
        File configDirectory = new File(directory, "config");
        configDirectory.mkdirs();
        fire(mod, new FMLPreInitializationEvent(configDirectory));
        fire(mod, new FMLInitializationEvent());
        fire(mod, new FMLServerStartingEvent(server));

        String line;
        while ((line = input.readLine()) != null && !line.equals("stop")) {
            server.run(line.startsWith("/") ? line.substring(1) : line);
        }
        // Only MapStorage data is written when input ends or stop is read. The real server also
        // saves chunks and player data on stop.
        server.world.func_175693_T().saveAllData();
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    /** Runs one command line; a line ending in a Tab prints the command's completions instead. */
    private void run(String line) {
        boolean complete = line.endsWith("\t");
        String[] words = complete ? line.substring(0, line.length() - 1).split(" ", -1) : line.split(" ");
        ICommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            console.println("Unknown command: " + words[0]);
        } else if (complete) {
            console.println(String.join(" ", command.func_184883_a(this, this, args, null)));
        } else {
            command.func_184881_a(this, this, args);
        }
    }
}
