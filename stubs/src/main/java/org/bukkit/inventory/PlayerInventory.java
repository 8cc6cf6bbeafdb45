// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	// the slot in the player's hand, one of the hotbar's 0-8
	private int heldSlot;

	// An empty hand reads as an AIR stack.
	public ItemStack getItemInHand() {
		return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot];
	}

	public void setItemInHand(ItemStack item) {
		slots[heldSlot] = item;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	// Puts each item into the first empty slot.
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null || slots[i].getType() == Material.AIR) {
					slots[i] = item;
					break;
				}
			}
		}
	}
}
