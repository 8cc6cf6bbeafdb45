/*
 * Starts the plugin and implements the /senchant command, which rewrites the item a player holds
 * so that its lore names one enchantment and level. onEnable registers DamageListener, which later
 * reads that lore on hits and clicks, and it writes default config values to disk. Each
 * enchantment branch of onCommand runs the same steps. It checks the specific or wildcard
 * permission, reads the held item's type and durability, and builds a fresh stack of that type
 * with one lore line such as "Freeze III". Then it clears the hand and adds the new stack to the
 * inventory.
 */
package com.jalberel.SuperEnchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperEnchantments extends JavaPlugin {
	Plugin plugin = this;
	
	public void onEnable() {
		new DamageListener(this);
		// copyDefaults(true) makes values from the bundled default config appear in the live
		// config; saveConfig writes them to the file and reloadConfig reads the file back.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	
	public void onDisable() {
		// Writes the in-memory config back to its file on shutdown.
		saveConfig();
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only /senchant is handled; any other command sent here falls through to the final return
		// true.
		if (cmd.getName().equalsIgnoreCase("senchant")) {
			// A console or command block has no hand to read, so it is refused.
			if(!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Error: Only a player can use this command!");
				return true;
			}
			Player player = (Player)sender;
			
			// Poison, hpsteal and freeze form one else-if chain here. Since every name is compared
			// exactly (ignoring case), at most one enchantment branch runs for a given first
			// argument, and an unknown name changes nothing.
			if(args.length > 0) {
				if (args[0].equalsIgnoreCase("poison")) {
					// Either the enchantment's own node or senchant.* is enough; with neither, the
					// player is told and the held item is left alone.
					if( !(player.hasPermission("senchant.poison") || player.hasPermission("senchant.*"))) {
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					} else {
						// Type and durability are read first because the held stack is cleared
						// below, once the level is known.
						Material item = player.getItemInHand().getType();
						short durability = player.getItemInHand().getDurability();
						
						// new ItemStack(Material) has amount one and default meta, so any name,
						// lore or vanilla enchantments on the held item are not carried over. Only
						// the type and durability are copied back.
						ItemStack is = new ItemStack(item);
						ItemMeta im = is.getItemMeta();
						// An empty hand holds air, which has no meta to take lore.
						if(im == null) {
							return false;
						}
						// Exactly one lore line is built; DamageListener finds its name and
						// numeral with contains(), and the colour prefix does not affect that
						// match.
						List<String> lore = new ArrayList<String>();
						
						// With no level argument, the level defaults to I.
						if(args.length == 1) {
							lore.add(ChatColor.DARK_GREEN + "Poison I");
						}
						if(args.length > 1) {
							// Levels must be the exact strings "1" to "5"; "01" or "six" fall to
							// the else branch.
							if(args[1].equals("1")) {
								lore.add(ChatColor.DARK_GREEN + "Poison I");
							} else if(args[1].equals("2")) {
								lore.add(ChatColor.DARK_GREEN + "Poison II");
							} else if(args[1].equals("3")) {
								lore.add(ChatColor.DARK_GREEN + "Poison III");
							} else if(args[1].equals("4")) {
								lore.add(ChatColor.DARK_GREEN + "Poison IV");
							} else if(args[1].equals("5")) {
								lore.add(ChatColor.DARK_GREEN + "Poison V");
							} else {
								player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
								// Returning false here, before the hand is cleared, leaves the
								// held item untouched and makes Bukkit show the registered usage
								// as well.
								return false;
							}
						}
						
						// Clearing the hand frees its slot for addItem, which places the new stack
						// in the first slot that fits, not necessarily the hand. The held stack is
						// replaced whatever its amount.
						player.getInventory().setItemInHand(null);
						im.setLore(lore);
						is.setItemMeta(im);
						// Restores the damage value read before the hand was cleared, so a worn
						// tool stays as worn as it was.
						is.setDurability(durability);
						player.getInventory().addItem(is);
					}
				} else if (args[0].equalsIgnoreCase("hpsteal")) {
					if( !(player.hasPermission("senchant.hpsteal") || player.hasPermission("senchant.*"))) {
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					} else {
						Material item = player.getItemInHand().getType();
						short durability = player.getItemInHand().getDurability();
						
						ItemStack is = new ItemStack(item);
						ItemMeta im = is.getItemMeta();
						if(im == null) {
							return false;
						}
						List<String> lore = new ArrayList<String>();
						
						if(args.length == 1) {
							lore.add(ChatColor.DARK_RED + "HPSteal I");
						}
						if(args.length > 1) {
							if(args[1].equals("1")) {
								lore.add(ChatColor.DARK_RED + "HPSteal I");
							} else if(args[1].equals("2")) {
								lore.add(ChatColor.DARK_RED + "HPSteal II");
							} else if(args[1].equals("3")) {
								lore.add(ChatColor.DARK_RED + "HPSteal III");
							} else if(args[1].equals("4")) {
								lore.add(ChatColor.DARK_RED + "HPSteal IV");
							} else if(args[1].equals("5")) {
								lore.add(ChatColor.DARK_RED + "HPSteal V");
							} else {
								player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
								return false;
							}
						}
						
						// Same order as the poison branch: the hand is emptied before the rebuilt
						// stack, now carrying its lore and durability, is added.
						player.getInventory().setItemInHand(null);
						im.setLore(lore);
						is.setItemMeta(im);
						is.setDurability(durability);
						player.getInventory().addItem(is);
					}
				} else if (args[0].equalsIgnoreCase("freeze")) {
					if( !(player.hasPermission("senchant.freeze") || player.hasPermission("senchant.*"))) {
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					} else {
						Material item = player.getItemInHand().getType();
						short durability = player.getItemInHand().getDurability();
						
						ItemStack is = new ItemStack(item);
						ItemMeta im = is.getItemMeta();
						if(im == null) {
							return false;
						}
						List<String> lore = new ArrayList<String>();
						
						if(args.length == 1) {
							lore.add(ChatColor.BLUE + "Freeze I");
						}
						if(args.length > 1) {
							if(args[1].equals("1")) {
								lore.add(ChatColor.BLUE + "Freeze I");
							} else if(args[1].equals("2")) {
								lore.add(ChatColor.BLUE + "Freeze II");
							} else if(args[1].equals("3")) {
								lore.add(ChatColor.BLUE + "Freeze III");
							} else if(args[1].equals("4")) {
								lore.add(ChatColor.BLUE + "Freeze IV");
							} else if(args[1].equals("5")) {
								lore.add(ChatColor.BLUE + "Freeze V");
							} else {
								player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
								return false;
							}
						}
						
						player.getInventory().setItemInHand(null);
						im.setLore(lore);
						is.setItemMeta(im);
						is.setDurability(durability);
						player.getInventory().addItem(is);
					}
				} 
				
				// This if is not chained to the one above, so it is still tested after a poison,
				// hpsteal or freeze branch has run. The names cannot both match, so only one
				// branch acts.
				if (args[0].equalsIgnoreCase("lightning")) {
					if( !(player.hasPermission("senchant.lightning") || player.hasPermission("senchant.*"))) {
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					} else {
						Material item = player.getItemInHand().getType();
						short durability = player.getItemInHand().getDurability();
						
						ItemStack is = new ItemStack(item);
						ItemMeta im = is.getItemMeta();
						if(im == null) {
							return false;
						}
						List<String> lore = new ArrayList<String>();
						
						if(args.length == 1) {
							lore.add(ChatColor.GOLD + "Lightning I");
						}
						if(args.length > 1) {
							if(args[1].equals("1")) {
								lore.add(ChatColor.GOLD + "Lightning I");
							} else if(args[1].equals("2")) {
								lore.add(ChatColor.GOLD + "Lightning II");
							} else if(args[1].equals("3")) {
								lore.add(ChatColor.GOLD + "Lightning III");
							} else if(args[1].equals("4")) {
								lore.add(ChatColor.GOLD + "Lightning IV");
							} else if(args[1].equals("5")) {
								lore.add(ChatColor.GOLD + "Lightning V");
							} else {
								player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
								// As in the other branches, an unknown level ends the command here
								// with the hand unchanged.
								return false;
							}
						}
						
						player.getInventory().setItemInHand(null);
						im.setLore(lore);
						is.setItemMeta(im);
						is.setDurability(durability);
						player.getInventory().addItem(is);
					}
				}
			}
			
			// This check sits outside the args.length > 0 block, so the guard is repeated here to
			// keep args[0] from throwing on an empty argument list.
			if(args.length > 0 && args[0].equalsIgnoreCase("blind")) {
				if( !(player.hasPermission("senchant.blind") || player.hasPermission("senchant.*"))) {
					player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
				} else {
					Material item = player.getItemInHand().getType();
					short durability = player.getItemInHand().getDurability();
					
					ItemStack is = new ItemStack(item);
					ItemMeta im = is.getItemMeta();
					if(im == null) {
						return false;
					}
					List<String> lore = new ArrayList<String>();
					
					if(args.length == 1) {
						lore.add(ChatColor.DARK_GRAY + "Blind I");
					}
					if(args.length > 1) {
						if(args[1].equals("1")) {
							lore.add(ChatColor.DARK_GRAY + "Blind I");
						} else if(args[1].equals("2")) {
							lore.add(ChatColor.DARK_GRAY + "Blind II");
						} else if(args[1].equals("3")) {
							lore.add(ChatColor.DARK_GRAY + "Blind III");
						} else if(args[1].equals("4")) {
							lore.add(ChatColor.DARK_GRAY + "Blind IV");
						} else if(args[1].equals("5")) {
							lore.add(ChatColor.DARK_GRAY + "Blind V");
						} else {
							player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
							return false;
						}
					}
					
					player.getInventory().setItemInHand(null);
					im.setLore(lore);
					is.setItemMeta(im);
					is.setDurability(durability);
					player.getInventory().addItem(is);
				}
			} else if(args.length > 0 && args[0].equalsIgnoreCase("throw")) {
				if( !(player.hasPermission("senchant.throw") || player.hasPermission("senchant.*"))) {
					player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
				} else {
					Material item = player.getItemInHand().getType();
					short durability = player.getItemInHand().getDurability();
					
					ItemStack is = new ItemStack(item);
					ItemMeta im = is.getItemMeta();
					if(im == null) {
						return false;
					}
					List<String> lore = new ArrayList<String>();
					
					if(args.length == 1) {
						lore.add(ChatColor.GRAY + "Throw I");
					}
					if(args.length > 1) {
						if(args[1].equals("1")) {
							lore.add(ChatColor.GRAY + "Throw I");
						} else if(args[1].equals("2")) {
							lore.add(ChatColor.GRAY + "Throw II");
						} else if(args[1].equals("3")) {
							lore.add(ChatColor.GRAY + "Throw III");
						} else if(args[1].equals("4")) {
							lore.add(ChatColor.GRAY + "Throw IV");
						} else if(args[1].equals("5")) {
							lore.add(ChatColor.GRAY + "Throw V");
						} else {
							player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
							return false;
						}
					}
					
					player.getInventory().setItemInHand(null);
					im.setLore(lore);
					is.setItemMeta(im);
					is.setDurability(durability);
					player.getInventory().addItem(is);
				}
			} else if(args.length == 0) {
				player.sendMessage(ChatColor.GOLD + "Usage: /senchant <enchantment> [level]");
			}
		}
		
		// True, so Bukkit prints the usage text registered for the command only where false is
		// returned above.
		return true;
	}
}
