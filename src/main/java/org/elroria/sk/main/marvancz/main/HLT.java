/*
 * Estimates server ticks per second by counting scheduler ticks within each wall-clock second and
 * keeping a halving running average in the shared tps field. The /ss command reads that value,
 * along with server settings, the sender's ping and message templates from the config, and prints
 * a status report to an operator player, rating tps against the two thresholds. NotifyDetection
 * uses the same thresholds to broadcast a health line at intervals when the config enables it.
 * onEnable starts the tick counter, and tps stays 0 until two second boundaries have passed, so
 * the first nonzero value comes from a partial second.
 */
package org.elroria.sk.main.marvancz.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class HLT extends JavaPlugin implements Listener {
	int ticks;
	int sec;
	String prefix = "§7[§cServerMonitoring§7]";
	/**
	 * Epoch second the tick counter is currently counting; 0 until the first tick runs.
	 */
	private long second = 0;
	/**
	 * Averaged ticks per second, written only by the per-tick task and read by the command and
	 * broadcasts; 0 means no estimate yet and makes the next update take the raw count.
	 */
	private int tps = 0;
	/**
	 * Inclusive lower bound for Best; Good covers 15 up to 17, and anything lower is Critic.
	 */
	private static final int BEST_TPS = 18;
	private static final int GOOD_TPS = 15;
	private static final int CONST_C = 0;
	
	@Override
	public void onEnable() {
		System.out.println("Plugin is Enabled");
		saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		// After a 20 tick delay this runs every tick on the main thread, so the ticks seen per
		// wall second approximate TPS.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				long sec;
				int ticks;
				public void run() {
					sec = (System.currentTimeMillis() / 1000);
					// A tick in the same epoch second is counted; the first tick of a new second
					// closes the old count and starts the new one with itself.
					if(HLT.this.second == sec) {
						ticks++;
					}else {
						HLT.this.second = sec;
						// Integer average of the old estimate and last second's count, e.g. tps 20
						// and 17 ticks gives 37/2 = 18; a zero estimate takes the count directly.
						HLT.this.tps = (HLT.this.tps == 0?ticks:(HLT.this.tps + ticks) / 2);
						// Starts at 1 because this tick already belongs to the new second.
						ticks = 1;
					}
				}
			}, 20, 1L);

	}

	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		// Both the permission and operator status are required; otherwise the denial is sent for
		// any command routed here.
		if (sender.hasPermission("mmonitoring.*") && sender.isOp()) {

			if ((cmd.getName().equalsIgnoreCase("ss"))) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "This command only use Player"));
				} else {
					Player p = (Player) sender;
					CraftPlayer cp = (CraftPlayer)p;
					// Latency is read from the server-side player handle, which ties this code to
					// the v1_10_R1 CraftBukkit classes.
					int odezva = cp.getHandle().ping;
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m--------------------------------"));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Plugin:" + prefix + " : by PluginDev"));
					// Each line takes a template from the config, swaps its placeholder for a live
					// value and turns & codes into colours.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("VersionServer")));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Version")
							.replace("%version%", p.getServer().getBukkitVersion())));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Views_distance")
							.replace("%views_distance%", String.valueOf(p.getServer().getViewDistance()))));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Motd")
							.replace("%motd%", String.valueOf(p.getServer().getMotd()))));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NameServer1")));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("NameServer2")
							.replace("%servername%", p.getServer().getServerName())));
					p.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("ServerIPandPort")));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("IP")
							.replace("%serverip%", p.getServer().getIp())));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Port")
							.replace("%port%", String.valueOf(p.getServer().getPort()))));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnlinePlayers")));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("MaxPlayers")
							.replace("%max_players%", String.valueOf(p.getServer().getMaxPlayers()))));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Player")
							.replace("%player%", String.valueOf(p.getServer().getOnlinePlayers().size()))));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("PingPlayer")));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Ping")
							.replace("%latency%", String.valueOf(odezva))));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TPSserver")));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("TPS")
							.replace("%tps%", String.valueOf(this.tps))));
					// Exactly one of these three lines prints true, since the ranges split all
					// values at 15 and 18.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aBest :&e " + (tps >= BEST_TPS)));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Good :&e " + (tps >= GOOD_TPS && tps < BEST_TPS)));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cCritic :&e " + (tps < GOOD_TPS)));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&m--------------------------------"));
					String bestKey = "";
					String goodKey = "";
					String criticKey = "";
					getConfig().getInt(bestKey);
					getConfig().getInt(goodKey);
					getConfig().getInt(criticKey);
				}
			}
		} else {
			sender.sendMessage("You dont Have a Permissions");
		}

		// Always true, so Bukkit never shows the command's usage text.
		return true;
	}
	
	/**
	 * Each call with NotifyOn true schedules another broadcast task, starting after 100 ticks and
	 * repeating every 1600 ticks (80 seconds at 20 TPS); the result is true either way.
	 */
	public boolean NotifyDetection(Player p) {
		if (getConfig().getBoolean("NotifyOn") == true) {
		 Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this,   new Runnable() {     
			 public void run() {
					if (HLT.this.tps >= BEST_TPS)
						Bukkit.broadcastMessage(prefix + " §6Server Health: §aBest :=)");
					if (HLT.this.tps >= GOOD_TPS && HLT.this.tps < BEST_TPS)
						Bukkit.broadcastMessage(prefix + " §6Server Health: §6Good ;)");
					if (HLT.this.tps < GOOD_TPS)
						Bukkit.broadcastMessage(prefix + " §4Warning: §6Server Health §cCritic :(");
			 }   
			 }, 100L, 1600L);
	}
		return true;
	}

	@Override
	public void onDisable() {
		System.out.println("Plugin is Disabled");
		// Writes the in-memory config, including defaults copied in during onEnable, back to the
		// file.
		saveConfig();

	}
}
