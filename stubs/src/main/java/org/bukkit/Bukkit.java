/* Stand-in for the Bukkit server API: the static door to the running stand-in Server. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	/**
	 * Exact name only, case ignored; Bukkit also matches a unique name prefix.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Player getPlayer(UUID uuid) {
		for (Player p : server.players.values()) {
			if (p.getUniqueId().equals(uuid)) return p;
		}
		return null;
	}
}
