// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
	private final PrintStream chat;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();

	// Messages sent to the player are printed to chat, one a line.
	public Player(Location location, PrintStream chat) {
		super(location);
		this.chat = chat;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	// Only a node given to the player counts; a "*" in a node is no wildcard.
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		chat.println(message);
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	// The world is empty air, so the target is the block maxDistance away along the facing.
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location at = getLocation();
		Vector facing = at.getDirection();
		return new Block(new Location(at.getWorld(), Math.floor(at.getX() + facing.getX() * maxDistance),
				Math.floor(at.getY() + facing.getY() * maxDistance), Math.floor(at.getZ() + facing.getZ() * maxDistance), facing));
	}
}
