/* Stand-in for the Bukkit server API: what a plug-in hands in to run a command. */
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
