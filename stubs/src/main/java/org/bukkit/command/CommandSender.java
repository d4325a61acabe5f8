/* Stand-in for the Bukkit server API: the console, which holds every permission; players extend it. */
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {

	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
