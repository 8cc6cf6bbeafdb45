// Stand-in for a Bukkit server, which no registry here serves: it loads a plug-in and lets a person
// play one player from typed lines. It does the host's part for these plug-ins and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private record PluginCommand(JavaPlugin plugin, Command command) {
	}

	private final File folder;
	private final PrintStream out;
	private final Server server = new Server();
	private final World world = new World();
	private final Player player;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	// Plug-ins keep their data under folder/plugins; all output goes to out.
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(server);
		// 20 health, no permissions, an empty hand, facing along the x axis
		player = new Player(new Location(world, 0, 64, 0, new Vector(1, 0, 0)), out);
	}

	// Reads plugin.yml through the loader, registers the plug-in under its name, then enables it.
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		URL url = loader.getResource("plugin.yml");
		if (url == null) {
			throw new FileNotFoundException("plugin.yml");
		}
		Map<String, Object> yml;
		try (InputStream in = url.openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(folder, "plugins/" + name), loader);
		server.getPluginManager().addPlugin(name, plugin);
		plugins.put(name, plugin);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		declared.forEach((command, entry) -> commands.put(command.toLowerCase(),
				new PluginCommand(plugin, new Command(command, entry == null ? null : (String) entry.get("usage")))));
		plugin.onEnable();
		out.println("[" + name + "] " + name + " v" + yml.get("version") + " enabled");
	}

	// Runs one typed line; false once the server has stopped.
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			command(words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			return true;
		}
		switch (words[0]) {
		case "give" -> player.setItemInHand(new ItemStack(Material.valueOf(words[1].toUpperCase()), words.length > 2 ? Integer.parseInt(words[2]) : 1));
		case "slot" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
		case "perm" -> player.addPermission(words[1]);
		case "health" -> player.setHealth(Double.parseDouble(words[1]));
		case "hand" -> hand();
		case "hit" -> hit(words.length > 1 && words[1].equals("frame"));
		case "click" -> click(Action.valueOf(words[1].toUpperCase() + "_CLICK_AIR"));
		case "wait" -> server.getScheduler().advance(Long.parseLong(words[1]));
		case "stop" -> {
			stop();
			return false;
		}
		default -> out.println("commands: /<command> [args...], give <MATERIAL> [amount], slot <0-8>, perm <node>, health <n>, hand, hit [frame], click left|right, wait <ticks>, stop");
		}
		return true;
	}

	// The plug-in that declares the command runs it; when it returns false the player gets the usage.
	private void command(String label, String[] args) {
		PluginCommand owner = commands.get(label.toLowerCase());
		if (owner == null) {
			out.println("Unknown command: /" + label);
		} else if (!owner.plugin().onCommand(player, owner.command(), label, args) && owner.command().getUsage() != null) {
			player.sendMessage(owner.command().getUsage().replace("<command>", label));
		}
	}

	private void hand() {
		ItemStack item = player.getItemInHand();
		out.println("hand: " + item.getType() + " x" + item.getAmount() + ", durability " + item.getDurability());
		if (item.hasItemMeta()) {
			item.getItemMeta().getLore().forEach(l -> out.println("lore: " + l));
		}
	}

	// The player strikes a new zombie standing on the block in front of them, or an item frame there.
	private void hit(boolean frame) {
		Location at = player.getTargetBlock(null, 1).getLocation();
		if (frame) {
			Entity itemFrame = new Entity(at);
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, itemFrame));
			out.println("item frame velocity: " + itemFrame.getVelocity());
			return;
		}
		LivingEntity zombie = new LivingEntity(at);
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, zombie));
		for (PotionEffect effect : zombie.getActivePotionEffects()) {
			out.println("zombie effect: " + effect.getType() + ", " + effect.getDuration() + " ticks, amplifier " + effect.getAmplifier());
		}
		out.println("zombie velocity: " + zombie.getVelocity());
		out.println("player health: " + player.getHealth());
	}

	// The player clicks the air; each lightning strike that follows is printed.
	private void click(Action action) {
		int before = world.getStrikes().size();
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
		List<Location> strikes = world.getStrikes().subList(before, world.getStrikes().size());
		strikes.forEach(strike -> out.println("lightning at " + strike));
		if (strikes.isEmpty()) {
			out.println("no lightning");
		}
	}

	public void stop() {
		plugins.forEach((name, plugin) -> {
			plugin.onDisable();
			out.println("[" + name + "] " + name + " disabled");
		});
	}

	// java -jar server.jar <plugin jar>, then one command a line on standard input.
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar server.jar <plugin jar>");
			System.exit(2);
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(new File("."), out);
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.line(line)) {
					return;
				}
			} catch (RuntimeException e) {
				out.println("error: " + e);
			}
		}
		server.stop();
	}
}
