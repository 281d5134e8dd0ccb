/*
 * Provides a heal command for a Bukkit server plugin. On enable it prints a banner and registers
 * itself as the command's executor. onCommand then sets health and food level to 20 for the
 * sender, for one named online player, or for every online player. The branch taken depends on the
 * argument count, on whether the sender is a player, and on three permission nodes checked before
 * each action.
 */
package me.ZaldaVel.HealedPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	 	 
	/**
	 * Runs when the server enables the plugin; the banner goes straight to standard output, while
	 * the framed lines go through the plugin logger.
	 */
	@Override
	public void onEnable() {
		//ASCII
		System.out.println("________________________________________________ ");
		System.out.println(" _    _   _____  |        HealedPlayer          |");
		System.out.println("| |  | | /  _  | | Version: 2.2.4               |");
		System.out.println("| |__| | | |_| | | Author:  PluginDev           |");
		System.out.println("|  __  | |  __/  | Webside: www.server.example  |");
		System.out.println("| |  | | | |     | MC IP:   mc.server.example   |");
		System.out.println("| |  | | | |     | Discord: PluginDev#0000      |");
		System.out.println("|_|  |_| |_|     |                              |");
		System.out.println("_________________|______________________________|");
		getLogger().info("--------------------------------");
		getLogger().info("The plugin has been Enabled");
		getLogger().info("Created by PluginDev");
		getLogger().info("https://server.example");
		getLogger().info("IP: mc.server.example");
		getLogger().info("--------------------------------");
		//KONIEC
		getLogger().warning("kjhcyxgjhgigjhgjhjgghjcgjhgjcxvhjhgvcxghghghcxvghjhg");
		// Registering this instance as executor is what routes the heal command to onCommand
		// below; getCommand looks the name up in the plugin descriptor, so the command must be
		// declared there.
		getCommand("heal").setExecutor(this);
	
	}
	
	/**
	 * Repeats the enable messages when the server disables the plugin; the class holds no fields
	 * to release.
	 */
	@Override
	public void onDisable() {
		getLogger().info("--------------------------------");
		getLogger().info("The plugin has been Disabled");
		getLogger().info("Created by PluginDev");
		getLogger().info("https://server.example");
		getLogger().info("IP: mc.server.example");
		getLogger().info("--------------------------------");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// The name check limits the work to heal; any other command name falls through to the
		// final return true.
		if(cmd.getName().equalsIgnoreCase("heal")) {	
			// p is null for the console or any other non-player sender.
			Player p = sender instanceof Player ? (Player) sender : null;
			// Any non-player sender lands here whatever the arguments, so p is non-null in every
			// later branch; for example, the console typing heal with one name gets the
			// players-only reply.
			if(args.length == 0 || p == null) {
				if(sender instanceof Player) {
					if(p.hasPermission("healedplayer.heal")) {
						// Health and food are set to the fixed value 20, not read from the player.
						p.setHealth(20);
						p.setFoodLevel(20);
						p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "You have been healed");
					}else {
						p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "You don't have permissions");
						getLogger().info(p.getName() + " don't have permission 'healedplayer.heal'");
					}
				}else{
					sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] "+ ChatColor.GRAY + "This command can use only players");
				}
			}else if (args.length == 1) {
				// Healing someone else needs heal.other, and so does the all keyword, which is
				// nested under this check and also needs heal.all.
				if(p.hasPermission("healedplayer.heal.other")) {
					// The name lookup runs first, so all is taken as the keyword only when it does
					// not resolve to an online player.
					Player target = Bukkit.getPlayer(args[0]);
					if(target != null) {
						target.setHealth(20);
						target.setFoodLevel(20);
						p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "You have healed " + ChatColor.DARK_PURPLE + target.getName() + ChatColor.GREEN + " ONLINE");
						target.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "You have been healed by " + ChatColor.DARK_PURPLE + p.getName());
					}else if (args[0].equalsIgnoreCase("all")){
								if(p.hasPermission("healedplayer.heal.all")) {
									// The sender gets two lines for every online player, the sender
									// included, naming each in turn; the log gets one entry.
									for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
											alik.setHealth(20);
											alik.setFoodLevel(20);
											alik.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "You have been healed by " + ChatColor.DARK_PURPLE + p.getName());
											p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "You have healed ");
											p.sendMessage(ChatColor.DARK_PURPLE + alik.getName() + ChatColor.GREEN + " ONLINE");
									}
									getLogger().info(p.getName() + " healed them all");
									return true;
								}else {
									p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "You don't have permissions");
									getLogger().info(p.getName() + " don't have permission 'healedplayer.heal.all'");
								}
					}else {
						// Reached when the argument is neither an online player nor all.
						p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "The player is " + ChatColor.RED + "offline");
					}
				}else {
					p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "You don't have permissions");
					getLogger().info(p.getName() + " don't have permission 'healedplayer.heal.other'");
				}
				
			}else {
				// Two or more arguments get this usage hint and no healing.
				p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "Healed" + ChatColor.LIGHT_PURPLE + "Player" + ChatColor.DARK_GRAY + "] "  + ChatColor.GRAY + "Use " + ChatColor.LIGHT_PURPLE +  "/heal nick");
			}
		}
		// Returning true in every case means Bukkit never prints the command's own usage text.
		return true;
	}
}
