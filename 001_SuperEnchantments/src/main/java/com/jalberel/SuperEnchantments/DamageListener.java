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
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * SuperEnchantments.onEnable makes and registers one instance, so the fields below are shared by
 * every player on the server.
 */
public class DamageListener implements Listener {

	/**
	 * 0 means lightning may strike; 1 means a strike happened and its reset task is still pending.
	 * The flag is held per listener, not per player.
	 */
	int lightningCooldown = 0;
	/**
	 * Looked up by name when the field initialiser runs, before the constructor body. It is the
	 * owner passed to the scheduler for the cooldown reset tasks.
	 */
	Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("SuperEnchantments");
	
	public DamageListener(SuperEnchantments plugin) {
		// Because registration happens here, creating the object is enough to start receiving
		// events. The parameter is used here, not the field.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	// onDamage method
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		// Check if Player is damager and the damaged entity is living
		if((event.getDamager() instanceof Player) && (event.getEntity() instanceof LivingEntity)) {
			// Initialize variables
			Player damager = (Player)event.getDamager();
			LivingEntity damaged = (LivingEntity)event.getEntity();
			// Check if item has metadata with lore
			if(damager.getItemInHand().hasItemMeta() && damager.getItemInHand().getItemMeta().hasLore()) {
				
				// Only one next() call is made below, so only the first lore line is checked; an
				// enchantment written on a later line has no effect on hits.
				Iterator<String> iterator = damager.getItemInHand().getItemMeta().getLore().iterator();
				
				if(iterator.hasNext()) {
					// Each effect block is independent, so a line naming two effects would apply
					// both. Numerals are tested longest-first where one contains another: "IV"
					// before "V" and "I", and "III" before "II" and "I". For example, if "Poison
					// IV" were matched against "V" first, it would give the level V effect.
					String lore = iterator.next();
					// Poison Enchantment
					if(lore.contains("Poison")) {
						if(lore.contains("IV")) {
							// The amplifier is zero-based and the duration is in ticks: 100 ticks
							// at 20 per second gives 5 seconds of Poison IV.
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 3));
						} else if (lore.contains("V")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 4));
						} else if (lore.contains("III")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 2));
						} else if (lore.contains("II")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
						} else if (lore.contains("I")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
						}
					}
					// HPSteal Enchantment
					if(lore.contains("HPSteal")) {
						if(lore.contains("IV")) {
							double addedHealth = 5.0;
							double baseHealth = damager.getHealth();
							
							// Healing happens only below 20 and is capped at 20; for example, at
							// 17 health with HPSteal III, min(17 + 4, 20) gives 20.
							if(damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						} else if (lore.contains("V")) {
							double addedHealth = 6.0;
							double baseHealth = damager.getHealth();
							
							if(damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						} else if (lore.contains("III")) {
							double addedHealth = 4.0;
							double baseHealth = damager.getHealth();
							
							if(damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						} else if (lore.contains("II")) {
							double addedHealth = 3.0;
							double baseHealth = damager.getHealth();
							
							if(damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						} else if (lore.contains("I")) {
							double addedHealth = 2.0;
							double baseHealth = damager.getHealth();
							
							if(damager.getHealth() < 20) {
								damager.setHealth(Math.min(baseHealth + addedHealth, 20));
							}
						}
					}
					// Freeze Enchantment
					if(lore.contains("Freeze")) {
						if(lore.contains("IV")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 140, 6));
						} else if (lore.contains("V")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 160, 6));
						} else if (lore.contains("III")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 120, 6));
						} else if (lore.contains("II")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 6));
						} else if (lore.contains("I")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 6));
						}
					}
					// Blind Enchantment
					if(lore.contains("Blind")) {
						if(lore.contains("IV")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 160, 0));
						} else if (lore.contains("V")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
						} else if (lore.contains("III")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 120, 0));
						} else if (lore.contains("II")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 80, 0));
						} else if (lore.contains("I")) {
							damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 0));
						}
					}
					// Throw Enchantment
					if(lore.contains("Throw")) {
						Vector dir = damager.getLocation().getDirection();
						Vector vec = new Vector(dir.getX(), 64.0, dir.getZ());
						if(lore.contains("IV")) {
							damaged.setVelocity(vec.multiply(8));
						} else if(lore.contains("V")) {
							damaged.setVelocity(vec.multiply(10));
						} else if(lore.contains("III")) {
							damaged.setVelocity(vec.multiply(6));
						} else if(lore.contains("II")) {
							damaged.setVelocity(vec.multiply(4));
						} else if(lore.contains("I")) {
							damaged.setVelocity(vec.multiply(2));
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player damager = event.getPlayer();
		// The target block is looked up for every interaction, right clicks included, before the
		// action is checked, and the search reaches at most 10 blocks.
		Block b = damager.getTargetBlock(null, 10);
		Location target = b.getLocation();
		if((event.getAction() == Action.LEFT_CLICK_BLOCK) || (event.getAction() == Action.LEFT_CLICK_AIR)) {
			if(damager.getItemInHand().hasItemMeta() && damager.getItemInHand().getItemMeta().hasLore()) {
				// Unlike onDamage, this loop scans every lore line.
				for(String lore : damager.getItemInHand().getItemMeta().getLore()) {
					if(lore.contains("Lightning")) {
						if(lore.contains("IV")) {
							// Because the flag is shared, no player's lightning item strikes while
							// any player's cooldown is pending.
							if(lightningCooldown == 0) {
								damager.getWorld().strikeLightning(target);
								lightningCooldown = 1;
								// The delay is in ticks and shrinks as the level rises: 200 at I
								// (10 s), 175 at II, 150 at III, 125 at IV and 100 at V (5 s). The
								// sync task runs on the main server thread, the same thread that
								// delivers these events.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										lightningCooldown = 0;
									}
								}, 125L);
							}
						} else if(lore.contains("V")) {
							if(lightningCooldown == 0) {
								damager.getWorld().strikeLightning(target);
								lightningCooldown = 1;
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										lightningCooldown = 0;
									}
								}, 100L);
							}
						} else if(lore.contains("III")) {
							if(lightningCooldown == 0) {
								damager.getWorld().strikeLightning(target);
								lightningCooldown = 1;
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										lightningCooldown = 0;
									}
								}, 150L);
							}
						} else if(lore.contains("II")) {
							if(lightningCooldown == 0) {
								damager.getWorld().strikeLightning(target);
								lightningCooldown = 1;
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										lightningCooldown = 0;
									}
								}, 175L);
							}
						} else if(lore.contains("I")) {
							if(lightningCooldown == 0) {
								damager.getWorld().strikeLightning(target);
								lightningCooldown = 1;
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										lightningCooldown = 0;
									}
								}, 200L);
							}
						}
					}
				}
			}
		}
	}
}
