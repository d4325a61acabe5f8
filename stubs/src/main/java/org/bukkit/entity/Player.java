/* Stand-in for the Bukkit server API: a player, who holds no permissions (not an operator). */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final String name;
	private final UUID uuid;

	public Player(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage(name + ": " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Bukkit grants non-operators permissions whose default is true.
		return false;
	}

	public void kickPlayer(String message) {
		sendMessage("kicked: " + message);
		Bukkit.getServer().run("quit " + name);
	}
}
