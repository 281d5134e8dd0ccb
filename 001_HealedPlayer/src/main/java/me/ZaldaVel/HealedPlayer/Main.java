/*
 * Adds heal, feed and cure commands to a Bukkit server, plus a version panel and update notices.
 * On enable it asks UpdateChecker for the latest version, prints a banner, routes the heal, feed,
 * cure and healedplayer commands to onCommand, and registers onJoin as an event listener. It then
 * writes the default config and compares its key setting with the built-in key. onCommand has a
 * console path that checks only the config's module switches and a player path that also checks
 * permissions. Each action sets health, food or both to 20 and sends messages built from
 * per-language config templates.
 */
package me.ZaldaVel.HealedPlayer;

import me.ZaldaVel.HealedPlayer.Utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One object serves as the plugin, the join listener and the executor for all four commands, so
 * every handler shares the same config-derived fields.
 */
public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Only this string is shown as the version in the banner and in chat panels. Update checks
	 * compare the plugin description's version instead, so the two can differ.
	 */
	String vers = "2.9";
	
	/**
	 * Reference value for the config's key setting; onEnable and onJoin compare the two
	 * case-insensitively and report an outdated config.yml when they differ.
	 */
	public static String key = "484654534684654654684865446546220306";
	
	/**
	 * Language code used as the prefix of every message key: with language set to en, the template
	 * for a self-heal is read from en-healed.
	 */
	String lang = getConfig().getString("language");
	String thing1 = getConfig().getString("thing1");
	/**
	 * Read once, when the plugin object is constructed, so later edits to config.yml take effect
	 * only after a restart. Each & becomes §, the Minecraft formatting marker, so &5 turns into
	 * §5.
	 */
	String prefix = getConfig().getString(lang + "-" + "prefix").replaceAll("&", "§");
	/**
	 * Inserted wherever a template contains %online%; %offline% below works the same way. Both are
	 * already converted from & to § before insertion.
	 */
	String online = getConfig().getString(lang + "-" + "online").replaceAll("&", "§");
	String offline = getConfig().getString(lang + "-" + "offline").replaceAll("&", "§");
	
	/**
	 * Runs once at startup; the command executors and the listener only work after the
	 * registration steps below.
	 */
	public void onEnable() {
		
		// The callback receives the latest version string and compares it with the plugin
		// description's version, ignoring case; it only logs the result. The number passed in is
		// the id UpdateChecker uses.
		new UpdateChecker(this, 12345).getLatestVersion(version -> {
            if(this.getDescription().getVersion().equalsIgnoreCase(version)) {
            	getLogger().info("You have the latest plugin version");
            } else {
                getLogger().info("A new version is available:");
                getLogger().info(version);
            }
        });
		
		// The banner goes straight to standard output rather than through the plugin logger, so it
		// carries no plugin-name prefix.
		System.out.println("________________________________________________ ");
		System.out.println(" _    _   _____  |        HealedPlayer          |");
		System.out.println("| |  | | /  _  | | Version: " + vers + "                 |");
        System.out.println("| |__| | | |_| | | Author:  JohnDoe             |");
        System.out.println("|  __  | |  __/  | Webside: www.server.example  |");
        System.out.println("| |  | | | |     | MC IP:   mc.server.example   |");
        System.out.println("| |  | | | |     | Discord: JohnDoe#0000        |");
        System.out.println("|_|  |_| |_|     | Spigot:  DevAuthor           |");
        System.out.println("_________________|______________________________|");
        
        // All four commands share this executor; onCommand tells them apart by cmd.getName(), not
        // by the typed alias.
        getCommand("heal").setExecutor(this);
        getCommand("feed").setExecutor(this);
        getCommand("cure").setExecutor(this);
        getCommand("healedplayer").setExecutor(this);
        
		// Registers this object as a listener, so its @EventHandler method onJoin receives
		// PlayerJoinEvent.
		getServer().getPluginManager().registerEvents(this, this);
		
		this.getConfig().options().copyDefaults();
		// saveDefaultConfig writes the bundled config.yml only when the data folder has none, so
		// an existing file is never overwritten.
		saveDefaultConfig();
		
		// A config whose key differs from the built-in key still loads; the only effect is this
		// warning. The §4 code is meant to show the text in red.
		String key_config = this.getConfig().getString("key");
		if(! key_config.equalsIgnoreCase(key)) {
			getLogger().warning("§4Your file 'config.yml' is out of date, please set it again");
		}
	}
	
	/**
	 * Only logs a closing banner; nothing is saved or unregistered here.
	 */
	public void onDisable() {
		getLogger().info("--------------------------------");
		getLogger().info("The plugin has been Disabled");
		getLogger().info("Created by JohnDoe");
		getLogger().info("https://server.example");
		getLogger().info("IP: mc.server.example");
		getLogger().info("--------------------------------");
	}
	
	/**
	 * Runs on each player join, but only players with healedplayer.version.notify see anything.
	 */
	@EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player pe = event.getPlayer();
        
        if(pe.hasPermission("healedplayer.version.notify")) {
        
        	// Update notices are sent only when notify-version reads exactly "true". A missing key
        	// gives null, and "true".equals(null) is false, so the notice is off.
        	if("true".equals(getConfig().getString("notify-version"))) {
     
        		// A fresh update check runs for each qualifying join. The player is messaged only
        		// when the versions differ, so staff on the latest version see nothing.
        		new UpdateChecker(this, 12345).getLatestVersion(version -> {
            
        			if(!this.getDescription().getVersion().equalsIgnoreCase(version)) {

        				pe.sendMessage("§d| §5Healed§dPlayer");
        				pe.sendMessage("§d| §7Version:§5 " + vers);
        				pe.sendMessage("§d| §7Availible version: §d" + version);
        				pe.sendMessage("§d| §7Server version: §d" + Bukkit.getVersion());
       				
        				pe.sendMessage("§d| ");
       				
                    	pe.sendMessage("§d| §5!§7A new version is available§5!");
                    	pe.sendMessage("§d| §7SpigotMC:");
                    	pe.sendMessage("§d| §5https://www.spigotmc.org/resources/healedplayer-1-8-x-1-16-x.80465/updates");
        			}
        		});
        	}
        	// This key check runs for every permitted player whatever notify-version says, and it
        	// uses the prefix cached at construction.
        	String key_config = this.getConfig().getString("key");
			if(! key_config.equalsIgnoreCase(key)) {
				pe.sendMessage(prefix + " §7Your file 'config.yml' is out of date, please set it again");
			}
        }
	}
		
	
	/**
	 * Splits on sender type. Non-player senders go to the first branch and players to the second,
	 * and the two branches apply different rules. The method always returns true, so Bukkit never
	 * falls back to the usage text from plugin.yml.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Console path: only the module switches in config.yml gate the actions, since there is no
		// permission check here. The healedplayer command has no console handling and does
		// nothing.
		if (!(sender instanceof Player)) {
			
			if(cmd.getName().equalsIgnoreCase("heal")) {
				// With no arguments the console gets a fixed usage list. Two or more arguments
				// match neither check, so nothing is sent.
				if(args.length == 0) {
					sender.sendMessage(prefix + " §7You can use only:");
					sender.sendMessage("§5/heal (player)");
					sender.sendMessage("§5/heal all");
				}
				if(args.length == 1) {
                    // Bukkit.getPlayer looks up an online player by name. A null result means no
                    // online match, and the code then tries the keyword all and finally the
                    // offline message.
                    Player target = Bukkit.getPlayer(args[0]);
                    if(target != null) {
                    	// The same modul-heal-other switch covers both the online target and the
                    	// offline-name reply.
                    	if("true".equals(getConfig().getString("modul-heal-other"))) {
							String hrac = sender.getName();
							String osoba = target.getName();
							// Placeholders are replaced in a fixed order: & codes first, then
							// prefix, online, offline, sender name and target name. A
							// %player_name% inside the prefix text is therefore also filled in.
							String healed_by = this.getConfig().getString(lang + "-" + "healed-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
							String healed_other = this.getConfig().getString(lang + "-" + "healed-other").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
                    		// Heal restores both health and food, while feed below sets only food
                    		// and cure only health.
                    		target.setHealth(20);
							target.setFoodLevel(20);
							sender.sendMessage(healed_other);
							target.sendMessage(healed_by);
                    	} else {
                    		// A disabled module is reported only in the server log; the sender
                    		// receives no message.
                    		this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
                    	}
                    } else {
                    	// The keyword is checked only after the player lookup failed. If getPlayer
                    	// resolves "all" to an online player, that player alone is healed.
                    	if(args[0].equalsIgnoreCase("all")) {
							if("true".equals(getConfig().getString("modul-heal-all"))) {
								 // Each online player gets a personal notice, and the sender
								 // receives the summary once, with %count% as the number online.
								 String hrac = sender.getName();
								 String healed_all = this.getConfig().getString(lang + "-" + "healed-all").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%count%", ""+Bukkit.getServer().getOnlinePlayers().size());
								 for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
									// The per-player notice reuses the healed-by template but
									// fills in only the sender name; any %target_name% stays as
									// written.
									String healed_by = this.getConfig().getString(lang + "-" + "healed-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
			                     	alik.setHealth(20);
			                     	alik.setFoodLevel(20);
			                     	alik.sendMessage(healed_by);
							 	 }
								 sender.sendMessage(healed_all);
							} else {
								this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
							}
                        } else {
							// The typed name did not match an online player and was not "all". If
							// the module is off, neither a message nor a log line is produced.
							if("true".equals(getConfig().getString("modul-heal-other"))) {
								String hrac = sender.getName();
								String osoba = args[0];
								// The typed name is inserted with the literal replace, so
								// characters such as $ in it are copied as typed.
								String player_offline = this.getConfig().getString(lang + "-" + "player-offline").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replace("%target_name%", osoba);
								sender.sendMessage(player_offline);
                            }
	                	}
                    }
                }
			}
			// Console feed mirrors console heal but touches only the food level and uses the
			// feeded-* message templates.
			if(cmd.getName().equalsIgnoreCase("feed")) {
				if(args.length == 0) {
					sender.sendMessage(prefix + " §7You can use only:");
					sender.sendMessage("§5/feed (player)");
					sender.sendMessage("§5/feed all");
				}
				if(args.length == 1) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if(target != null) {
                    	if("true".equals(getConfig().getString("modul-feed-other"))) {
							String hrac = sender.getName();
							String osoba = target.getName();
							String healed_by = this.getConfig().getString(lang + "-" + "feeded-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
							String healed_other = this.getConfig().getString(lang + "-" + "feeded-other").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
                    		// Only food is restored; health is left as it was.
                    		target.setFoodLevel(20);
							sender.sendMessage(healed_other);
							target.sendMessage(healed_by);
                    	} else {
                    		this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
                    	}
                    } else {
                    	if(args[0].equalsIgnoreCase("all")) {
							if("true".equals(getConfig().getString("modul-feed-all"))) {
								 String hrac = sender.getName();
								 // The count is taken once before the loop: with 3 players online,
								 // %count% becomes "3", the loop runs 3 times, and the summary
								 // goes out once.
								 String healed_all = this.getConfig().getString(lang + "-" + "feeded-all").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%count%", ""+Bukkit.getServer().getOnlinePlayers().size());
								 for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
									String healed_by = this.getConfig().getString(lang + "-" + "feeded-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
			                     	alik.setFoodLevel(20);
			                     	alik.sendMessage(healed_by);
							 	 }
								 sender.sendMessage(healed_all);
							} else {
								this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
							}
                        } else {
							if("true".equals(getConfig().getString("modul-feed-other"))) {
								String hrac = sender.getName();
								String osoba = args[0];
								String player_offline = this.getConfig().getString(lang + "-" + "player-offline").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replace("%target_name%", osoba);
								sender.sendMessage(player_offline);
                            }
	                	}
                    }
                }
			}
			// Console cure mirrors console heal but restores only health and uses the cured-*
			// templates.
			if(cmd.getName().equalsIgnoreCase("cure")) {
				if(args.length == 0) {
					sender.sendMessage(prefix + " §7You can use only:");
					sender.sendMessage("§5/cure (player)");
					sender.sendMessage("§5/cure all");
				}
				if(args.length == 1) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if(target != null) {
                    	if("true".equals(getConfig().getString("modul-cure-other"))) {
							String hrac = sender.getName();
							String osoba = target.getName();
							String healed_by = this.getConfig().getString(lang + "-" + "cured-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
							String healed_other = this.getConfig().getString(lang + "-" + "cured-other").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
                    		// Only health is set; the food level is untouched.
                    		target.setHealth(20);
							sender.sendMessage(healed_other);
							target.sendMessage(healed_by);
                    	} else {
                    		this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
                    	}
                    } else {
                    	if(args[0].equalsIgnoreCase("all")) {
							if("true".equals(getConfig().getString("modul-cure-all"))) {
								 String hrac = sender.getName();
								 // The cured-all summary counts every online player, and every one
								 // of them is cured, including any with full health.
								 String healed_all = this.getConfig().getString(lang + "-" + "cured-all").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%count%", ""+Bukkit.getServer().getOnlinePlayers().size());
								 for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
									String healed_by = this.getConfig().getString(lang + "-" + "cured-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
			                     	alik.setHealth(20);
			                     	alik.sendMessage(healed_by);
							 	 }
								 sender.sendMessage(healed_all);
							} else {
								this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
							}
                        } else {
							if("true".equals(getConfig().getString("modul-cure-other"))) {
								String hrac = sender.getName();
								String osoba = args[0];
								String player_offline = this.getConfig().getString(lang + "-" + "player-offline").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replace("%target_name%", osoba);
								sender.sendMessage(player_offline);
                            }
	                	}
                    }
                }
			}
		} else {
			
			// The cast holds because this branch is reached only when the sender is a Player.
			Player p = (Player)sender;
			
			// Handles exactly one argument: version or reload. Any other argument or count falls
			// through and nothing is sent.
			if(cmd.getName().equalsIgnoreCase("healedplayer") && (sender instanceof Player)) {
                if(args.length == 1) {
                	if(args[0].equalsIgnoreCase("version")) {
                		// The version panel requires healedplayer.version; players without it get
                		// the standard denial pair below.
                		if(p.hasPermission("healedplayer.version")) {
                			
                			// Both outcomes send the same four header lines with the vers string,
                			// the fetched version and the server version. Only the "new version"
                			// line and the link target differ.
                			new UpdateChecker(this, 12345).getLatestVersion(version -> {
                				
                                if(this.getDescription().getVersion().equalsIgnoreCase(version)) {

                                	p.sendMessage("§d| §5Healed§dPlayer");
                               		p.sendMessage("§d| §7Version:§5 " + vers);
                               		p.sendMessage("§d| §7Availible version: §d" + version);
                                	p.sendMessage("§d| §7Server version: §d" + Bukkit.getVersion());
                               		p.sendMessage("§d| ");
                               		p.sendMessage("§d| ");
                                	p.sendMessage("§d| §7SpigotMC:");
                                	p.sendMessage("§d| §5https://www.spigotmc.org/resources/healedplayer-1-8-x-1-16-x.80465/");
                                } else {

                                	p.sendMessage("§d| §5Healed§dPlayer");
                                	p.sendMessage("§d| §7Version:§5 " + vers);
                                	p.sendMessage("§d| §7Availible version: §d" + version);
                                	p.sendMessage("§d| §7Server version: §d" + Bukkit.getVersion());
                               		p.sendMessage("§d| ");
                               		p.sendMessage("§d| §5!§7A new version is available§5!");
                                	p.sendMessage("§d| §7SpigotMC:");
                                	p.sendMessage("§d| §5https://www.spigotmc.org/resources/healedplayer-1-8-x-1-16-x.80465/updates");
                                }
                			});
                		} else {
                			// On denial the player gets the no-permissions template, while the log
                			// gets notify-no-permissions. The log template fills in every
                			// placeholder except %prefix%, and %perm% names the missing node.
                			String hrac = p.getName();
							String permise = "healedplayer.version";
							String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
							String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
                            p.sendMessage(no_permissions);
                            getLogger().info(notify_no_permissions);
                		}
                	}
                	// This is a separate if rather than an else. Only one of the two can match,
                	// because a single argument cannot equal both words.
                	if(args[0].equalsIgnoreCase("reload")) {
                		if(p.hasPermission("healedplayer.reload")) {
                			// With permission, reload only sends a notice; the config is not
                			// reread and the cached fields stay as they were.
                			p.sendMessage(prefix + " §7This option will be added in future versions");
                		} else {
                			String hrac = p.getName();
							String permise = "healedplayer.reload";
							String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
							String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
                            p.sendMessage(no_permissions);
                            getLogger().info(notify_no_permissions);
                		}
                	}
                }
            }
			// Player heal: no argument heals the sender, one argument targets a player or all, and
			// more arguments show heal-usage.
			if(cmd.getName().equalsIgnoreCase("heal") && (sender instanceof Player)) {
                if(args.length == 0) {
                	// The module switch is checked before the permission. When modul-heal is off,
                	// even a permitted player gets no reply, only a server-log warning.
                	if("true".equals(getConfig().getString("modul-heal"))) {
						if (sender instanceof Player) {
		    				if(p.hasPermission("healedplayer.heal")) {
		   						String hrac = p.getName();
								String healed = this.getConfig().getString(lang + "-" + "healed").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
		                    	// Self-heal sets health to 20 and the food level to 20, the full
		                    	// food bar.
		                    	p.setHealth(20);
		                    	p.setFoodLevel(20);
		    					p.sendMessage(healed);
		        			} else {
		                    	String hrac = p.getName();
								String permise = "healedplayer.heal";
								String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
								String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
		                    	p.sendMessage(no_permissions);
		                    	getLogger().info(notify_no_permissions);
		        			}
						}
					} else {
						this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
					}
                } else {
                	// With exactly one argument it tries an online player, then the keyword all,
                	// then the offline reply.
                	if(args.length == 1) {
                        Player target = Bukkit.getPlayer(args[0]);
                        if(target != null) {
                        	// Two gates apply in order: modul-heal-other must read "true", and
                        	// then the sender needs healedplayer.heal.other.
                        	if("true".equals(getConfig().getString("modul-heal-other"))) {
    							if(p.hasPermission("healedplayer.heal.other")) {
    								String hrac = p.getName();
    								String osoba = target.getName();
    								String healed_by = this.getConfig().getString(lang + "-" + "healed-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
    								String healed_other = this.getConfig().getString(lang + "-" + "healed-other").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
	                        		target.setHealth(20);
    								target.setFoodLevel(20);
    								p.sendMessage(healed_other);
    								target.sendMessage(healed_by);
    							} else {
    								String hrac = p.getName();
    								String permise = "healedplayer.heal.other";
    								String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    								String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    								p.sendMessage(no_permissions);
    								getLogger().info(notify_no_permissions);
    							}
                        	} else {
                        		this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
                        	}
                        } else {
                        	// Healing everyone needs modul-heal-all and healedplayer.heal.all; the
                        	// single-target node does not grant it.
                        	if(args[0].equalsIgnoreCase("all")) {
    							if("true".equals(getConfig().getString("modul-heal-all"))) {
    								if (p.hasPermission("healedplayer.heal.all")) {
    	    							 // As on the console path, the summary to the sender and the
    	    							 // log line are written once, after the loop.
    	    							 String hrac = p.getName();
    	    							 // The summary's %count% is fixed before any player is
    	    							 // healed: with 5 online it reads 5, and the sender, being
    	    							 // online, is among them.
    	    							 String healed_all = this.getConfig().getString(lang + "-" + "healed-all").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%count%", ""+Bukkit.getServer().getOnlinePlayers().size());
    	    							 for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
    	    								String healed_by = this.getConfig().getString(lang + "-" + "healed-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
    	    			                     alik.setHealth(20);
    	    			                     alik.setFoodLevel(20);
    	    			                     
    	    			                     alik.sendMessage(healed_by);
    	    							 }
    	    							 p.sendMessage(healed_all);
    	    							 // The log line uses the player's raw name and no
    	    							 // template, so it reads the same whatever language is
    	    							 // configured.
    	    							 getLogger().info(p.getName() + " healed them all");
    								} else {
    									String hrac = p.getName();
    									String permise = "healedplayer.heal.all";
    									String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    									String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    									p.sendMessage(no_permissions);
    									getLogger().info(notify_no_permissions);
                                    }
    							} else {
    								this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
    							}
                            } else {
    							// Unlike the online-target case, the offline reply checks only the
    							// module switch and no permission, so any player can trigger it.
    							if("true".equals(getConfig().getString("modul-heal-other"))) {
    								String hrac = p.getName();
    								String osoba = args[0];
    								String player_offline = this.getConfig().getString(lang + "-" + "player-offline").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replace("%target_name%", osoba);
    								p.sendMessage(player_offline);
                                }
		                	}
                        }
                    } else {
                    	// Reached with two or more arguments; the heal-usage template is sent with
                    	// prefix and sender name filled in.
                    	String hrac = p.getName();
                    	String usage = this.getConfig().getString(lang + "-" + "heal-usage").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
                    	p.sendMessage(usage);
                    }
                }
            }
			// Player cure follows the heal structure with cure-specific switches, the
			// healedplayer.cure* nodes and cured-* templates, but it restores health only.
			if(cmd.getName().equalsIgnoreCase("cure") && (sender instanceof Player)) {
                if(args.length == 0) {
                	if("true".equals(getConfig().getString("modul-cure"))) {
						if (sender instanceof Player) {
		    				if(p.hasPermission("healedplayer.cure")) {
		   						String hrac = p.getName();
								String healed = this.getConfig().getString(lang + "-" + "cured").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
		                    	// Self-cure sets health to 20 and leaves the food level unchanged.
		                    	p.setHealth(20);
		    					p.sendMessage(healed);
		        			} else {
		                    	String hrac = p.getName();
								String permise = "healedplayer.cure";
								String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
								String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
		                    	p.sendMessage(no_permissions);
		                    	getLogger().info(notify_no_permissions);
		        			}
						}
					} else {
						this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
					}
                } else {
                	if(args.length == 1) {
                        Player target = Bukkit.getPlayer(args[0]);
                        if(target != null) {
                        	if("true".equals(getConfig().getString("modul-cure-other"))) {
    							// The healedplayer.cure.other node is checked only after
    							// modul-cure-other is on; with the module off, a permitted player
    							// still gets no reply.
    							if(p.hasPermission("healedplayer.cure.other")) {
    								String hrac = p.getName();
    								String osoba = target.getName();
    								String healed_by = this.getConfig().getString(lang + "-" + "cured-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
    								String healed_other = this.getConfig().getString(lang + "-" + "cured-other").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
	                        		target.setHealth(20);
    								p.sendMessage(healed_other);
    								target.sendMessage(healed_by);
    							} else {
    								String hrac = p.getName();
    								String permise = "healedplayer.cure.other";
    								String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    								String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    								p.sendMessage(no_permissions);
    								getLogger().info(notify_no_permissions);
    							}
                        	} else {
                        		this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
                        	}
                        } else {
                        	if(args[0].equalsIgnoreCase("all")) {
    							if("true".equals(getConfig().getString("modul-cure-all"))) {
    								if (p.hasPermission("healedplayer.cure.all")) {
    	    							 String hrac = p.getName();
    	    							 // With 4 players online, %count% becomes "4" in
    	    							 // cured-all, and the loop sends cured-by to each of them.
    	    							 String healed_all = this.getConfig().getString(lang + "-" + "cured-all").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%count%", ""+Bukkit.getServer().getOnlinePlayers().size());
    	    							 for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
    	    								String healed_by = this.getConfig().getString(lang + "-" + "cured-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
    	    			                     alik.setHealth(20);
    	    			                     
    	    			                     alik.sendMessage(healed_by);
    	    							 }
    	    							 p.sendMessage(healed_all);
    	    							 // Logged once per command, after every player has been
    	    							 // cured.
    	    							 getLogger().info(p.getName() + " cured them all");
    								} else {
    									String hrac = p.getName();
    									String permise = "healedplayer.cure.all";
    									String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    									String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    									p.sendMessage(no_permissions);
    									getLogger().info(notify_no_permissions);
                                    }
    							} else {
    								this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
    							}
                            } else {
    							if("true".equals(getConfig().getString("modul-cure-other"))) {
    								String hrac = p.getName();
    								String osoba = args[0];
    								// If modul-cure-other is off, an unknown name gets no reply
    								// and nothing is logged.
    								String player_offline = this.getConfig().getString(lang + "-" + "player-offline").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replace("%target_name%", osoba);
    								p.sendMessage(player_offline);
                                }
		                	}
                        }
                    } else {
                    	String hrac = p.getName();
                    	// Reached with two or more arguments; cure has its own cure-usage
                    	// template.
                    	String usage = this.getConfig().getString(lang + "-" + "cure-usage").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
                    	p.sendMessage(usage);
                    }
                }
            }
			// Player feed follows the same structure with the modul-feed* switches, the
			// healedplayer.feed* nodes and feeded-* templates, and it changes only the food level.
			if(cmd.getName().equalsIgnoreCase("feed") && (sender instanceof Player)) {
                if(args.length == 0) {
                	if("true".equals(getConfig().getString("modul-feed"))) {
						if (sender instanceof Player) {
		    				if(p.hasPermission("healedplayer.feed")) {
		   						String hrac = p.getName();
								String healed = this.getConfig().getString(lang + "-" + "feeded").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
		                    	// Self-feed sets only the food level to 20; health stays as it
		                    	// was.
		                    	p.setFoodLevel(20);
		    					p.sendMessage(healed);
		        			} else {
		                    	String hrac = p.getName();
								String permise = "healedplayer.feed";
								String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
								String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
		                    	p.sendMessage(no_permissions);
		                    	getLogger().info(notify_no_permissions);
		        			}
						}
					} else {
						this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
					}
                } else {
                	if(args.length == 1) {
                        Player target = Bukkit.getPlayer(args[0]);
                        if(target != null) {
                        	if("true".equals(getConfig().getString("modul-feed-other"))) {
    							// Feeding someone else needs both modul-feed-other and
    							// healedplayer.feed.other; the target needs no permission.
    							if(p.hasPermission("healedplayer.feed.other")) {
    								String hrac = p.getName();
    								String osoba = target.getName();
    								String healed_by = this.getConfig().getString(lang + "-" + "feeded-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
    								String healed_other = this.getConfig().getString(lang + "-" + "feeded-other").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%target_name%", osoba);
	                        		target.setFoodLevel(20);
    								p.sendMessage(healed_other);
    								target.sendMessage(healed_by);
    							} else {
    								String hrac = p.getName();
    								String permise = "healedplayer.feed.other";
    								String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    								String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    								p.sendMessage(no_permissions);
    								getLogger().info(notify_no_permissions);
    							}
                        	} else {
                        		this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
                        	}
                        } else {
                        	if(args[0].equalsIgnoreCase("all")) {
    							if("true".equals(getConfig().getString("modul-feed-all"))) {
    								if (p.hasPermission("healedplayer.feed.all")) {
    	    							 String hrac = p.getName();
    	    							 // With 2 players online, %count% becomes "2" in
    	    							 // feeded-all, and each of them gets feeded-by.
    	    							 String healed_all = this.getConfig().getString(lang + "-" + "feeded-all").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%count%", ""+Bukkit.getServer().getOnlinePlayers().size());
    	    							 for(Player alik : Bukkit.getServer().getOnlinePlayers()) {
    	    								String healed_by = this.getConfig().getString(lang + "-" + "feeded-by").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
    	    			                     alik.setFoodLevel(20);
    	    			                     
    	    			                     alik.sendMessage(healed_by);
    	    							 }
    	    							 p.sendMessage(healed_all);
    	    							 // Like the heal and cure variants, this log line is
    	    							 // written once, after the loop.
    	    							 getLogger().info(p.getName() + " feeded them all");
    								} else {
    									String hrac = p.getName();
    									String permise = "healedplayer.feed.all";
    									String notify_no_permissions = this.getConfig().getString(lang + "-" + "notify-no-permissions").replaceAll("&", "§").replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    									String no_permissions = this.getConfig().getString(lang + "-" + "no-permissions").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replaceAll("%perm%", permise);
    									p.sendMessage(no_permissions);
    									getLogger().info(notify_no_permissions);
                                    }
    							} else {
    								this.getLogger().warning("This feature is disabled. It can be turned on in \"config.yml\" in the MODULS section");
    							}
                            } else {
    							if("true".equals(getConfig().getString("modul-feed-other"))) {
    								String hrac = p.getName();
    								String osoba = args[0];
    								// The typed name goes in through the literal replace, so it
    								// shows exactly as the sender wrote it.
    								String player_offline = this.getConfig().getString(lang + "-" + "player-offline").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac).replace("%target_name%", osoba);
    								p.sendMessage(player_offline);
                                }
		                	}
                        }
                    } else {
                    	String hrac = p.getName();
                    	// Reached with two or more arguments; feed has its own feed-usage
                    	// template.
                    	String usage = this.getConfig().getString(lang + "-" + "feed-usage").replaceAll("&", "§").replaceAll("%prefix%", prefix).replaceAll("%online%", online).replaceAll("%offline%", offline).replaceAll("%player_name%", hrac);
                    	p.sendMessage(usage);
                    }
                }
            }
		}
		// Every path ends here, including those that sent nothing, so Bukkit never shows its
		// default usage message.
		return true;
	}
}
