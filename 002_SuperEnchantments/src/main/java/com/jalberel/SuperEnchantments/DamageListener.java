/*
 * Turns the lore text on a player's held item into combat effects. onDamage reads the first lore
 * line of the attacker's item. For each effect name found in that line, it applies a potion
 * effect, heals the attacker or launches the target, with strength taken from the Roman numeral in
 * the same line. onPlayerInteract scans every lore line on a left click and strikes lightning at
 * the block being looked at. A per-player metadata flag, cleared by a delayed task, serves as the
 * lightning cooldown. Neither handler runs until the constructor registers the listener.
 */
package com.jalberel.SuperEnchantments;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class DamageListener implements Listener{
	
	//Defines Plugin
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SuperEnchantments");
	
	//Registers the Events
	public DamageListener(SuperEnchantments plugin){
		// Registration connects both handlers to the server's events. The plugin field used later
		// for metadata and scheduling is a separate lookup by name and is not this argument.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	//Enchantments that affect the damaged entity
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event){
		// Only hits where the damager is itself a Player and the target is living count; any other
		// damager is skipped without effect.
		if(event.getDamager() instanceof Player && event.getEntity() instanceof LivingEntity){
			Player damager = (Player) event.getDamager();
			LivingEntity damaged = (LivingEntity) event.getEntity();
			// An item without meta or lore carries none of these enchantments, so nothing happens.
			if(damager.getItemInHand().hasItemMeta() && damager.getItemInHand().getItemMeta().hasLore()){
				//Only the first lore line is checked
				Iterator<String> iterator = damager.getItemInHand().getItemMeta().getLore().iterator();
				if(iterator.hasNext()){
					String lore = iterator.next();
					if (lore.contains("Poison")){
						if(lore.contains("IV")){
							// Duration is in ticks and the amplifier counts from zero, so 100
							// ticks at amplifier 3 is Poison IV for 5 seconds; V maps to amplifier
							// 4.
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 3));
						}else if(lore.contains("V")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 4));
						}else if (lore.contains("III")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 2));
						}else if(lore.contains("II")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
						}else if(lore.contains("I")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
						}
					}
					// Each effect name is tested on its own, so a line naming several effects
					// applies all of them.
					if (lore.contains("HPSteal")){
						if(lore.contains("IV")){
							double addedHealth = 4;
							double baseHealth = damager.getHealth();
							// Health is added only when below 20 and is capped at 20, e.g. 18
							// with level IV gives 20.
							if(damager.getHealth() < 20){
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						}else if(lore.contains("V")){
							double addedHealth = 5;
							double baseHealth = damager.getHealth();
							if(damager.getHealth() < 20){
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						}else if (lore.contains("III")){
							double addedHealth = 3;
							double baseHealth = damager.getHealth();
							if(damager.getHealth() < 20){
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						}else if(lore.contains("II")){
							double addedHealth = 2;
							double baseHealth = damager.getHealth();
							if(damager.getHealth() < 20){
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						}else if(lore.contains("I")){
							double addedHealth = 1;
							double baseHealth = damager.getHealth();
							if(damager.getHealth() < 20){
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						}
					}
					// Every level uses Slowness amplifier 6; only the duration changes: 40 ticks
					// for I, 80 for II, 120 for III, 140 for IV and 160 for V.
					if(lore.contains("Freeze")){
						if(lore.contains("IV")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 140, 6));
						}else if(lore.contains("V")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 160, 6));
						}else if (lore.contains("III")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 120, 6));
						}else if(lore.contains("II")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 6));
						}else if(lore.contains("I")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 6));
						}
					}
					// Blindness uses amplifier 0 at every level, and its duration steps by 40
					// ticks, from 40 for I (2 seconds) to 200 for V (10 seconds).
					if(lore.contains("Blind")){
						if(lore.contains("IV")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 160, 0));
						}else if(lore.contains("V")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
						}else if (lore.contains("III")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 0));
						}else if(lore.contains("II")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 0));
						}else if(lore.contains("I")){
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 0));
						}
					}
					if(lore.contains("Throw")){
						Vector dir = damager.getLocation().getDirection();
						Vector vec = new Vector(dir.getX(),64.0,dir.getZ());
						if(lore.contains("IV")){
							damaged.setVelocity(vec.multiply(8));
						}else if(lore.contains("V")){
							damaged.setVelocity(vec.multiply(10));
						}else if (lore.contains("III")){
							damaged.setVelocity(vec.multiply(6));
						}else if(lore.contains("II")){
							damaged.setVelocity(vec.multiply(4));
						}else if(lore.contains("I")){
							damaged.setVelocity(vec.multiply(2));
						}
					}
				}
			}
			
		}
	}
	
	//Lightning Enchantment
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player damager = event.getPlayer();
		String lightningCooldown = "lightningCooldown";
		// The target block, up to 10 blocks along the line of sight, is looked up on every
		// interact, before the click type is known.
		Block b = damager.getTargetBlock(null, 10);
		Location target = b.getLocation();
		// Only left clicks, on a block or in the air, can trigger lightning.
		if(event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_AIR){
			if(damager.getItemInHand().hasItemMeta() && damager.getItemInHand().getItemMeta().hasLore()){
				// Unlike onDamage, every lore line is scanned. The first strike sets the cooldown
				// flag, so a later Lightning line in the same loop cannot strike again.
				for(String lore: damager.getItemInHand().getItemMeta().getLore()){
					if(lore.contains("Lightning")){
						if(lore.contains("IV")){
							// One metadata key per player is shared by all levels; only its
							// presence is checked, and the stored 0 is never read.
							if(!damager.hasMetadata(lightningCooldown)){
								damager.getWorld().strikeLightning(target);
								damager.setMetadata(lightningCooldown, new FixedMetadataValue(plugin, 0));
								// The delay in ticks is the cooldown length: 200 for I, 175 for
								// II, 150 for III, 125 for IV (6.25 seconds) and 100 for V.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run(){
										// Removal is keyed by the owning plugin, so it must use
										// the same plugin field that set the value.
										damager.removeMetadata(lightningCooldown, plugin);
									}
								}, 125);
							}
						}else if(lore.contains("V")){
							if(!damager.hasMetadata(lightningCooldown)){
								damager.getWorld().strikeLightning(target);
								damager.setMetadata(lightningCooldown, new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run(){
										damager.removeMetadata(lightningCooldown, plugin);
									}
								}, 100);
							}
						}else if(lore.contains("III")){
							if(!damager.hasMetadata(lightningCooldown)){
								damager.getWorld().strikeLightning(target);
								damager.setMetadata(lightningCooldown, new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run(){
										damager.removeMetadata(lightningCooldown, plugin);
									}
								}, 150);
							}
						}else if(lore.contains("II")){
							if(!damager.hasMetadata(lightningCooldown)){
								damager.getWorld().strikeLightning(target);
								damager.setMetadata(lightningCooldown, new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run(){
										damager.removeMetadata(lightningCooldown, plugin);
									}
								}, 175);
							}
						}else if(lore.contains("I")){
							if(!damager.hasMetadata(lightningCooldown)){
								damager.getWorld().strikeLightning(target);
								damager.setMetadata(lightningCooldown, new FixedMetadataValue(plugin, 0));
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run(){
										damager.removeMetadata(lightningCooldown, plugin);
									}
								}, 200);
							}
						}
					}
				}
			}
		}
	}
	
}
