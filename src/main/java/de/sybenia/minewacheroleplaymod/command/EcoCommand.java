/*
 * Registers a server command "eco" that reads and changes a per-player balance through EcoGlobal.
 * serverLoad creates one CommandEco; its execute method switches on the first argument and hands
 * the whole argument array to one of four static handlers. Each handler checks the argument count,
 * resolves the named player through getPlayerByName, parses the amount where one is needed, and
 * builds a fresh EcoGlobal over SybeniaRoleplayMod.instance.elements for the balance call. Every
 * outcome, including each rejected input, goes to the sender as a TextComponentString prefixed
 * with a colour code read from Dateiverwaltung, so those static fields must already be filled when
 * the command is built or run.
 */
package de.sybenia.minewacheroleplaymod.command;

import de.sybenia.minewacheroleplaymod.ElementsSarosNewBlocksModMod;
import de.sybenia.minewacheroleplaymod.SybeniaRoleplayMod;
import de.sybenia.minewacheroleplaymod.config.Dateiverwaltung;
import de.sybenia.minewacheroleplaymod.global.EcoGlobal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsSarosNewBlocksModMod.ModElement.Tag
public class EcoCommand extends ElementsSarosNewBlocksModMod.ModElement {

	public EcoCommand(ElementsSarosNewBlocksModMod instance) {
		super(instance, 88);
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
	public void serverLoad(FMLServerStartingEvent event) {
		// The command object is built here, at server start, which comes after Forge's preInit
		// phase, so the colour fields it copies from Dateiverwaltung at construction already hold
		// the converted codes.
		event.registerServerCommand(new CommandEco());

	}

	@Override
	public void registerModels(ModelRegistryEvent event) {

	}

	public static class CommandEco extends CommandBase {

		/**
		 * Copied once, when the command object is built, so the help and fallback lines of execute
		 * do not see a later change to Dateiverwaltung.standard; the static handlers reread the
		 * fields on every call.
		 */
		String standardFarbe = Dateiverwaltung.standard;
		String warningFarbe = Dateiverwaltung.warning;
		String errorFarbe = Dateiverwaltung.error;
		String sucessFarbe = Dateiverwaltung.sucess;
		String playernameFarbe = Dateiverwaltung.playername;
		String sendernameFarbe = Dateiverwaltung.sendername;

		@Override
		public String func_71517_b() {
			return "eco";
		}

		public String func_71518_a(ICommandSender sender) {
			return "/eco help";
		}

		/**
		 * args holds the words after the command name. An empty array gets the same warning as an
		 * unknown first word, and matching on args[0] is case-sensitive, so "Help" falls to the
		 * default branch.
		 */
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			if (args.length > 0) {
				switch (args[0]) {
					case "help":
						sender.func_145747_a(new TextComponentString(standardFarbe + "/eco help"));
						sender.func_145747_a(new TextComponentString(standardFarbe + "/eco add [playername] <amount>"));
						sender.func_145747_a(new TextComponentString(standardFarbe + "/eco set [playername] <amount>"));
						sender.func_145747_a(new TextComponentString(standardFarbe + "/eco remove [playername] <amount>"));
						sender.func_145747_a(new TextComponentString(standardFarbe + "/eco get [playername]"));
						break;
					case "add":
						handleEcoAddCommand(sender, args);
						break;
					case "set":
						handleEcoSetCommand(sender, args);
						break;
					case "remove":
						handleEcoRemoveCommand(sender, args);
						break;
					case "get":
						handleEcoGetCommand(sender, args);
						break;
					default:
						sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Befehl. Verwende /eco help für Hilfe."));
						break;
				}
			} else {
				sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Befehl. Verwende /eco help für Hilfe."));
			}
		}

		@Override
		public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
			if (args.length == 1) {
				return func_71530_a(args, new String[]{"help", "add", "set", "remove", "get"});
			} else if (args.length == 2) {
				List<String> playerNames = new ArrayList<>();
				for (EntityPlayer player : server.func_184103_al().func_181057_v()) {
					playerNames.add(player.func_70005_c_());
				}
				return func_175762_a(args, playerNames);
			} else {
				return Collections.emptyList();
			}
		}

		/**
		 * Resolves the name through the server instance held by FMLCommonHandler rather than a
		 * passed-in server, so the static handlers can call it without one; each handler treats a
		 * null result as "player not found".
		 */
		private static EntityPlayerMP getPlayerByName(String name) {
			return FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152612_a(name);
		}

		/**
		 * For "/eco add Steve 25", args is {"add","Steve","25"}: args[1] names the player and
		 * args[2] is parsed as a double, and any words after the third are ignored. The parsed
		 * amount goes to addBalance as is, and the reported balance is read back from EcoGlobal
		 * after the call rather than computed here.
		 */
		public static void handleEcoAddCommand(ICommandSender sender, String[] args) {
			String standardFarbe = Dateiverwaltung.standard;
			String warningFarbe = Dateiverwaltung.warning;
			String playernameFarbe = Dateiverwaltung.playername;

			if (args.length >= 3) {
				String playerName = args[1];
				EntityPlayerMP player = getPlayerByName(playerName);
				if (player != null) {
					double amount;
					try {
						// Double.parseDouble accepts forms such as "2.5", "-3" or "1e2"; anything
						// it rejects stops the handler before any balance call is made.
						amount = Double.parseDouble(args[2]);
					} catch (NumberFormatException e) {
						sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Betrag. Bitte gib eine gültige Zahl an."));
						return;
					}

					// A new EcoGlobal is constructed on each call over the mod's shared elements
					// instance, so this command keeps no balance state of its own.
					EcoGlobal ecoGlobal = new EcoGlobal(SybeniaRoleplayMod.instance.elements);
					ecoGlobal.addBalance(player, amount); // Hier wird der Betrag hinzugefügt
					double newBalance = ecoGlobal.getBalance(player);

					sender.func_145747_a(new TextComponentString(standardFarbe + "Hinzugefügt " + amount + " zu " + playernameFarbe + playerName + standardFarbe + "'s Konto. Neues Guthaben: " + newBalance));
				} else {
					sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht gefunden."));
				}
			} else {
				sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Befehl. Verwendung: /eco add [playername] <amount>"));
			}
		}

		/**
		 * Uses the same argument layout and parsing as the add handler, but the parsed amount
		 * replaces the balance outright, and the reply echoes the parsed amount instead of reading
		 * the balance back.
		 */
		public static void handleEcoSetCommand(ICommandSender sender, String[] args) {
			String standardFarbe = Dateiverwaltung.standard;
			String warningFarbe = Dateiverwaltung.warning;
			String playernameFarbe = Dateiverwaltung.playername;
			if (args.length >= 3) {
				String playerName = args[1];
				EntityPlayerMP player = getPlayerByName(playerName);
				if (player != null) {
					double amount;
					try {
						amount = Double.parseDouble(args[2]);
					} catch (NumberFormatException e) {
						sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Betrag. Bitte gib eine gültige Zahl an."));
						return;
					}

					EcoGlobal ecoGlobal = new EcoGlobal(SybeniaRoleplayMod.instance.elements);
					ecoGlobal.setBalance(player, amount);

					sender.func_145747_a(new TextComponentString(standardFarbe + "Kontostand von " + playernameFarbe + playerName + standardFarbe + " auf " + amount + " gesetzt"));
				} else {
					sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht gefunden."));
				}
			} else {
				sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Befehl. Verwendung: /eco set [playername] <amount>"));
			}
		}

		public static void handleEcoRemoveCommand(ICommandSender sender, String[] args) {
			String standardFarbe = Dateiverwaltung.standard;
			String warningFarbe = Dateiverwaltung.warning;
			String playernameFarbe = Dateiverwaltung.playername;

			if (args.length >= 3) {
				String playerName = args[1];
				EntityPlayerMP player = getPlayerByName(playerName);
				if (player != null) {
					double amount;
					try {
						amount = Double.parseDouble(args[2]);
					} catch (NumberFormatException e) {
						sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Betrag. Bitte gib eine gültige Zahl an."));
						return;
					}
					// A negative amount would pass the check below and raise the balance.
					if (amount < 0) {
						sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Betrag. Bitte gib eine gültige Zahl an."));
						return;
					}

					EcoGlobal ecoGlobal = new EcoGlobal(SybeniaRoleplayMod.instance.elements);
					double currentBalance = ecoGlobal.getBalance(player);

					// Only a balance at least equal to the amount is reduced: with a balance of
					// 30, "/eco remove Steve 30" leaves 0, while 30.5 is refused and nothing
					// changes.
					if (currentBalance >= amount) {
						ecoGlobal.removeBalance(player, amount);
						double newBalance = ecoGlobal.getBalance(player);
						sender.func_145747_a(new TextComponentString(standardFarbe + "Entfernt " + amount + " von " + playernameFarbe + playerName + standardFarbe + "'s Konto. Neues Guthaben: " + newBalance));
					} else {
						sender.func_145747_a(new TextComponentString(warningFarbe + "Unzureichende Mittel auf " + playerName + "'s Konto."));
					}
				} else {
					sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht gefunden."));
				}
			} else {
				sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Befehl. Verwendung: /eco remove [playername] <amount>"));
			}
		}

		/**
		 * Needs only args[1]. A missing name gives the usage warning and an unknown one the
		 * not-found warning; nothing is changed in either case.
		 */
		public static void handleEcoGetCommand(ICommandSender sender, String[] args) {
			String standardFarbe = Dateiverwaltung.standard;
			String warningFarbe = Dateiverwaltung.warning;
			String playernameFarbe = Dateiverwaltung.playername;
			if (args.length >= 2) {
				String playerName = args[1];
				EntityPlayerMP player = getPlayerByName(playerName);
				if (player != null) {
					EcoGlobal ecoGlobal = new EcoGlobal(SybeniaRoleplayMod.instance.elements);
					double currentBalance = ecoGlobal.getBalance(player);
					sender.func_145747_a(new TextComponentString(playernameFarbe + playerName + standardFarbe + "'s Kontostand: " + currentBalance));
				} else {
					sender.func_145747_a(new TextComponentString(warningFarbe + "Spieler " + playerName + " nicht gefunden."));
				}
			} else {
				sender.func_145747_a(new TextComponentString(warningFarbe + "Ungültiger Befehl. Verwendung: /eco get [playername]"));
			}
		}
	}
}
