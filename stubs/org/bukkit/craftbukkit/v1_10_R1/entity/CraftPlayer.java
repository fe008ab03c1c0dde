// Stand-in for the server's player.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.*;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	public int ping;
	public boolean op;

	public CraftPlayer(String name, int ping) {
		this.name = name;
		this.ping = ping;
	}

	/**
	 * Returns this player itself, unlike CraftBukkit, which returns the underlying server entity.
	 */
	public CraftPlayer getHandle() {
		return this;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}
}
