package com.jalberel.SuperEnchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Plays one player through the stand-in server, with this part loaded by its plugin.yml.
 */
class SuperEnchantmentsTest {
	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader());
	}

	// Types the lines and returns what the server printed for the last one.
	List<String> type(String... lines) {
		for (String line : lines) {
			// Clearing before each line, not once before the loop, is what drops the output of
			// setup lines such as give or perm.
			out.reset();
			server.line(line);
		}
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@Test
	void enableRegistersTheListenerAndDisableWritesTheConfig() {
		assertInstanceOf(SuperEnchantments.class, Bukkit.getServer().getPluginManager().getPlugin("SuperEnchantments"));
		// the listener answers a hit
		assertTrue(type("give STICK", "perm senchant.blind", "/senchant blind", "hit").contains("zombie effect: BLINDNESS, 40 ticks, amplifier 0"));
		File config = new File(folder, "plugins/SuperEnchantments/config.yml");
		// This holds only because @TempDir gives each test an empty folder; the file appears once
		// stop runs onDisable.
		assertFalse(config.exists());
		type("stop");
		assertTrue(config.isFile());
	}

	@Test
	void senchantAloneShowsTheUsage() {
		assertEquals(List.of("\u00a76Usage: /senchant <enchantment> [level]"), type("/senchant"));
	}

	@Test
	void senchantWritesTheLoreLineWithItsPermission() {
		type("give DIAMOND_SWORD 3");
		assertEquals(List.of("\u00a7cError: You do not have permission to use this enchantment!"), type("/senchant freeze 3"));
		assertEquals(List.of("hand: DIAMOND_SWORD x3, durability 0"), type("hand"));
		// the enchanted stack keeps its amount
		assertEquals(List.of("hand: DIAMOND_SWORD x3, durability 0", "lore: \u00a79Freeze III"), type("perm senchant.freeze", "/senchant freeze 3", "hand"));
		assertEquals("lore: \u00a77Throw I", type("perm senchant.*", "/senchant throw", "hand").get(1));
		// a wrong level or an empty hand leaves the item as it is
		assertEquals(List.of("\u00a76Enchantment levels: 1-5"), type("/senchant poison 6"));
		assertEquals("lore: \u00a77Throw I", type("hand").get(1));
		assertEquals(List.of(), type("give AIR", "/senchant poison"));
		// only the held stack changes, not a like one in another slot
		assertEquals(List.of("hand: STICK x5, durability 0", "lore: \u00a78Blind I"), type("give STICK 5", "slot 1", "give STICK 5", "/senchant blind", "hand"));
		assertEquals(List.of("hand: STICK x5, durability 0"), type("slot 0", "hand"));
	}

	@Test
	void listNeedsItsPermission() {
		// Without senchant.list nothing is printed at all, not even the usage.
		assertEquals(List.of(), type("/senchant list"));
		assertEquals(List.of("\u00a76Enchantments: Poison, HPSteal, Freeze, Lightning, Blind, Throw."), type("perm senchant.list", "/senchant list"));
	}

	@Test
	void hitAppliesTheLoreLine() {
		type("give DIAMOND_SWORD", "perm senchant.*");
		// no lore, no effect
		assertEquals(List.of("zombie velocity: 0.0, 0.0, 0.0", "player health: 20.0"), type("hit"));
		assertEquals("zombie effect: POISON, 100 ticks, amplifier 3", type("/senchant poison 4", "hit").get(0));
		assertEquals("zombie effect: SLOW, 160 ticks, amplifier 6", type("/senchant freeze 5", "hit").get(0));
		assertEquals("zombie velocity: 4.0, 256.0, 0.0", type("/senchant throw 2", "hit").get(0));
		assertEquals("player health: 15.0", type("/senchant hpsteal 5", "health 10", "hit").get(1));
		assertEquals("player health: 20.0", type("health 19", "hit").get(1));
	}

	@Test
	void lightningStrikesOnLeftClickThenWaitsItsDelay() {
		type("give DIAMOND_SWORD", "perm senchant.lightning", "/senchant lightning 5");
		assertEquals(List.of("lightning at 10.0, 64.0, 0.0"), type("click left"));
		assertEquals(List.of("no lightning"), type("click left"));
		assertEquals(List.of("no lightning"), type("wait 99", "click left"));
		// 99 plus 1 makes 100 ticks, the first wait after which a left click strikes again; a
		// right click never strikes.
		assertEquals(List.of("lightning at 10.0, 64.0, 0.0"), type("wait 1", "click left"));
		assertEquals(List.of("no lightning"), type("wait 100", "click right"));
	}
}
