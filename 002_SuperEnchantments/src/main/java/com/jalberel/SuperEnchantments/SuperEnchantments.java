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

public class SuperEnchantments extends JavaPlugin{
	
	//Defines the current plugin
	Plugin plugin = this;
	
	//Loads the DamageListener class and creates the config
	public void onEnable(){
		// The listener registers itself in its constructor, so no reference to it is kept here.
		new DamageListener(this);
		createConfig();
	}
	
	//Saves the config on disable
	public void onDisable(){
		saveConfig();
	}
	
	//Copies the default config options
	public void createConfig(){
		// With copyDefaults on, default values are included when saveConfig runs in onDisable;
		// nothing is written at enable time.
		getConfig().options().copyDefaults(true);
	}
	
	//A command that allows the addition of an enchantment or a list of enchantments
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Only senchant is handled; any other command name goes straight to the final return.
		if(cmd.getName().equalsIgnoreCase("senchant")){
			// A sender that is not a Player is refused because every enchant method works on the
			// item in a player's hand.
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Error: Only a player can use this command!");
				return true;
			}
			Player player = (Player) sender;
			if(args.length == 0){
				player.sendMessage(ChatColor.GOLD + "Usage: /senchant <enchantment> [level]");
			}else if(args.length > 0){
				// Without permission, list sends nothing, and a first argument matching no branch
				// also sends nothing; only the effect names report a permission error.
				if(args[0].equalsIgnoreCase("list")){
					if(player.hasPermission("senchant.list") || player.hasPermission("senchant.*")){
						player.sendMessage(ChatColor.GOLD + "Enchantments: Poison, HPSteal, Freeze, Lightning, Blind, Throw.");
					}
				}else if(args[0].equalsIgnoreCase("poison")){
					// Each effect has its own permission node, and every branch also accepts
					// senchant.* as an alternative.
					if(player.hasPermission("senchant.poison") || player.hasPermission("senchant.*")){
						enchantPoison(player, args);
					}else{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
				}else if(args[0].equalsIgnoreCase("hpsteal")){
					if(player.hasPermission("senchant.hpsteal") || player.hasPermission("senchant.*")){
						enchantHPSteal(player, args);
					}else{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
				}else if(args[0].equalsIgnoreCase("freeze")){
					if(player.hasPermission("senchant.freeze") || player.hasPermission("senchant.*")){
						enchantFreeze(player, args);
					}else{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
				}else if(args[0].equalsIgnoreCase("lightning")){
					if(player.hasPermission("senchant.lightning") || player.hasPermission("senchant.*")){
						enchantLightning(player, args);
					}else{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
				}else if(args[0].equalsIgnoreCase("blind")){
					if(player.hasPermission("senchant.blind") || player.hasPermission("senchant.*")){
						enchantBlind(player, args);
					}else{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
				}else if(args[0].equalsIgnoreCase("throw")){
					if(player.hasPermission("senchant.throw") || player.hasPermission("senchant.*")){
						enchantThrow(player, args);
					}else{
						player.sendMessage(ChatColor.RED + "Error: You do not have permission to use this enchantment!");
					}
				}
			}
		}
		// True, so Bukkit does not add the command's usage text from plugin.yml.
		return true;
	}
	
	//This defines the enchantment
	public void enchantPoison(Player player, String[] args){
		// Builds the replacement stack for Poison. The other five enchant methods repeat these
		// steps with their own name and color. args always holds at least the effect name, because
		// onCommand calls these methods only after matching args[0].
		Material item = player.getItemInHand().getType();
	    short durability = player.getItemInHand().getDurability();
	    int amount = player.getItemInHand().getAmount();
	    // Once the level is known, the old stack is replaced by a new one built from its type,
	    // durability and amount only. Display name, enchantments and earlier lore are not carried
	    // over, so an item holds one of these enchantments at a time.
	    ItemStack is = new ItemStack(item);
	    ItemMeta im = is.getItemMeta();
		// An empty hand holds air, which has no meta to take lore.
		if(im == null){
			return;
		}
	    // The list ends up with exactly one line, which suits onDamage in the listener because it
	    // reads only the first lore line.
	    List<String> lore = new ArrayList<String>();
	    //Poison
		if(args.length == 1){
			lore.add(ChatColor.DARK_GREEN + "Poison I");
		}
		if(args.length > 1){
			if(args[1].equals("1")){
				lore.add(ChatColor.DARK_GREEN + "Poison I");
			}else if(args[1].equals("2")){
				lore.add(ChatColor.DARK_GREEN + "Poison II");
			}else if(args[1].equals("3")){
				lore.add(ChatColor.DARK_GREEN + "Poison III");
			}else if(args[1].equals("4")){
				lore.add(ChatColor.DARK_GREEN + "Poison IV");
			}else if(args[1].equals("5")){
				lore.add(ChatColor.DARK_GREEN + "Poison V");
			}else{
				// On an unknown level only this message is sent; the held item stays as it is.
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
				return;
			}
		}
		im.setLore(lore);
		is.setItemMeta(im);
		// Durability and amount are copied from the old stack, so a damaged sword keeps its damage
		// and a stack of 16 stays 16.
		is.setDurability(durability);
		is.setAmount(amount);
		// Setting the hand item is the only write, so every early return above leaves the player's
		// item untouched.
		player.setItemInHand(is);
	}
	/**
	 * Same steps as enchantPoison with dark red HPSteal lines; on a hit the listener heals the
	 * attacker by the level number, up to 20 health.
	 */
	public void enchantHPSteal(Player player, String[] args){
		Material item = player.getItemInHand().getType();
	    short durability = player.getItemInHand().getDurability();
	    int amount = player.getItemInHand().getAmount();
	    ItemStack is = new ItemStack(item);
	    ItemMeta im = is.getItemMeta();
		if(im == null){
			return;
		}
	    List<String> lore = new ArrayList<String>();
	    //HPSteal
		if(args.length == 1){
			lore.add(ChatColor.DARK_RED + "HPSteal I");
		}
		if(args.length > 1){
			if(args[1].equals("1")){
				lore.add(ChatColor.DARK_RED + "HPSteal I");
			}else if(args[1].equals("2")){
				lore.add(ChatColor.DARK_RED + "HPSteal II");
			}else if(args[1].equals("3")){
				lore.add(ChatColor.DARK_RED + "HPSteal III");
			}else if(args[1].equals("4")){
				lore.add(ChatColor.DARK_RED + "HPSteal IV");
			}else if(args[1].equals("5")){
				lore.add(ChatColor.DARK_RED + "HPSteal V");
			}else{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
				return;
			}
		}
		im.setLore(lore);
		is.setItemMeta(im);
		is.setDurability(durability);
		is.setAmount(amount);
		player.setItemInHand(is);
	}
	/**
	 * Same steps with blue Freeze lines; on a hit the listener applies Slowness amplifier 6 for 40
	 * to 160 ticks depending on level.
	 */
	public void enchantFreeze(Player player, String[] args){
		Material item = player.getItemInHand().getType();
	    short durability = player.getItemInHand().getDurability();
	    int amount = player.getItemInHand().getAmount();
	    ItemStack is = new ItemStack(item);
	    ItemMeta im = is.getItemMeta();
		if(im == null){
			return;
		}
	    List<String> lore = new ArrayList<String>();
	    //Freeze
		if(args.length == 1){
			lore.add(ChatColor.BLUE + "Freeze I");
		}
		if(args.length > 1){
			if(args[1].equals("1")){
				lore.add(ChatColor.BLUE + "Freeze I");
			}else if(args[1].equals("2")){
				lore.add(ChatColor.BLUE + "Freeze II");
			}else if(args[1].equals("3")){
				lore.add(ChatColor.BLUE + "Freeze III");
			}else if(args[1].equals("4")){
				lore.add(ChatColor.BLUE + "Freeze IV");
			}else if(args[1].equals("5")){
				lore.add(ChatColor.BLUE + "Freeze V");
			}else{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
				return;
			}
		}
		im.setLore(lore);
		is.setItemMeta(im);
		is.setDurability(durability);
		is.setAmount(amount);
		player.setItemInHand(is);
	}
	public void enchantLightning(Player player, String[] args){
		Material item = player.getItemInHand().getType();
	    short durability = player.getItemInHand().getDurability();
	    int amount = player.getItemInHand().getAmount();
	    ItemStack is = new ItemStack(item);
	    ItemMeta im = is.getItemMeta();
		if(im == null){
			return;
		}
	    List<String> lore = new ArrayList<String>();
	    //Lightning
		if(args.length == 1){
			lore.add(ChatColor.GOLD + "Lightning I");
		}
		if(args.length > 1){
			if(args[1].equals("1")){
				lore.add(ChatColor.GOLD + "Lightning I");
			}else if(args[1].equals("2")){
				lore.add(ChatColor.GOLD + "Lightning II");
			}else if(args[1].equals("3")){
				lore.add(ChatColor.GOLD + "Lightning III");
			}else if(args[1].equals("4")){
				lore.add(ChatColor.GOLD + "Lightning IV");
			}else if(args[1].equals("5")){
				lore.add(ChatColor.GOLD + "Lightning V");
			}else{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
				return;
			}
		}
		im.setLore(lore);
		is.setItemMeta(im);
		is.setDurability(durability);
		is.setAmount(amount);
		player.setItemInHand(is);
	}
	/**
	 * Same steps with dark gray Blind lines; on a hit the listener applies Blindness for 40 ticks
	 * per level.
	 */
	public void enchantBlind(Player player, String[] args){
		Material item = player.getItemInHand().getType();
	    short durability = player.getItemInHand().getDurability();
	    int amount = player.getItemInHand().getAmount();
	    ItemStack is = new ItemStack(item);
	    ItemMeta im = is.getItemMeta();
		if(im == null){
			return;
		}
	    List<String> lore = new ArrayList<String>();
	    //Blind
		if(args.length == 1){
			lore.add(ChatColor.DARK_GRAY + "Blind I");
		}
		if(args.length > 1){
			if(args[1].equals("1")){
				lore.add(ChatColor.DARK_GRAY + "Blind I");
			}else if(args[1].equals("2")){
				lore.add(ChatColor.DARK_GRAY + "Blind II");
			}else if(args[1].equals("3")){
				lore.add(ChatColor.DARK_GRAY + "Blind III");
			}else if(args[1].equals("4")){
				lore.add(ChatColor.DARK_GRAY + "Blind IV");
			}else if(args[1].equals("5")){
				lore.add(ChatColor.DARK_GRAY + "Blind V");
			}else{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
				return;
			}
		}
		im.setLore(lore);
		is.setItemMeta(im);
		is.setDurability(durability);
		is.setAmount(amount);
		player.setItemInHand(is);
	}
	/**
	 * Same steps with gray Throw lines; on a hit the listener sets the target's velocity from the
	 * attacker's facing, scaled by twice the level.
	 */
	public void enchantThrow(Player player, String[] args){
		Material item = player.getItemInHand().getType();
	    short durability = player.getItemInHand().getDurability();
	    int amount = player.getItemInHand().getAmount();
	    ItemStack is = new ItemStack(item);
	    ItemMeta im = is.getItemMeta();
		if(im == null){
			return;
		}
	    List<String> lore = new ArrayList<String>();
	    //Throw
		if(args.length == 1){
			lore.add(ChatColor.GRAY + "Throw I");
		}
		if(args.length > 1){
			if(args[1].equals("1")){
				lore.add(ChatColor.GRAY + "Throw I");
			}else if(args[1].equals("2")){
				lore.add(ChatColor.GRAY + "Throw II");
			}else if(args[1].equals("3")){
				lore.add(ChatColor.GRAY + "Throw III");
			}else if(args[1].equals("4")){
				lore.add(ChatColor.GRAY + "Throw IV");
			}else if(args[1].equals("5")){
				lore.add(ChatColor.GRAY + "Throw V");
			}else{
				player.sendMessage(ChatColor.GOLD + "Enchantment levels: 1-5");
				return;
			}
		}
		im.setLore(lore);
		is.setItemMeta(im);
		is.setDurability(durability);
		is.setAmount(amount);
		player.setItemInHand(is);
	}

}
