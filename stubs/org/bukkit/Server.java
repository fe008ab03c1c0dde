// Stand-in for the Minecraft server and its console.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	public final JavaPlugin plugin;
	private final Map<?, ?> commands;
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File pluginsFolder) throws Exception {
		Bukkit.server = this;
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = ""; !line.equals("stop");) {
			Thread.sleep(50);
			server.scheduler.tick();
			if (console.ready()) {
				server.dispatch(line = console.readLine());
			}
		}
	}

	public void dispatch(String line) {
		String[] words = line.split(" +");
		if (words[0].equals("stop")) {
			plugin.onDisable();
		} else if (words[0].equals("join")) {
			players.put(words[1], new CraftPlayer(words[1], Integer.parseInt(words[2])));
		} else if (words[0].equals("op")) {
			players.get(words[1]).op = true;
		} else {
			CommandSender sender = words[0].equals("console") ? this : players.get(words[0]);
			if (commands.containsKey(words[1])) {
				plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length));
			} else {
				sender.sendMessage("Unknown command.");
			}
		}
	}

	public int getViewDistance() {
		return Integer.getInteger("view-distance", 10);
	}

	/**
	 * Reads the MOTD from a system property, unlike Bukkit, which takes it from the server's
	 * configuration.
	 */
	public String getMotd() {
		return System.getProperty("motd", "A Minecraft Server");
	}

	public String getServerName() {
		return System.getProperty("server-name", "Unknown Server");
	}

	public String getIp() {
		return System.getProperty("server-ip", "");
	}

	public int getPort() {
		return Integer.getInteger("server-port", 25565);
	}

	public int getMaxPlayers() {
		return Integer.getInteger("max-players", 20);
	}

	/**
	 * Returns a fixed version string, unlike Bukkit, which reports the version actually running.
	 */
	public String getBukkitVersion() {
		return "1.10.2-R0.1-SNAPSHOT";
	}

	public Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void sendMessage(String message) {
		System.out.println("[Console] " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public boolean isOp() {
		return true;
	}
}
