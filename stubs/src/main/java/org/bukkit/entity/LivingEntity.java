// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private double health = 20;
	private final List<PotionEffect> effects = new ArrayList<>();

	public LivingEntity(Location location) {
		super(location);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
	}

	public List<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public double getHealth() {
		return health;
	}

	// Health runs from 0 to the maximum of 20; any other value is refused.
	public void setHealth(double health) {
		if (health < 0 || health > 20) {
			throw new IllegalArgumentException("health must be between 0 and 20, not " + health);
		}
		this.health = health;
	}
}
