/*
 * Handles the warn, checkwarns, delwarns, fixfile and unban commands through one onCommand that
 * picks a branch by command name, argument count and permission. Each branch turns the name into a
 * UUID, taken from the online player or else from UUIDFetcher's web lookup, and then reads or
 * changes the warn file and the ban file. A player collects up to three warns; the third stores a
 * ban release time through banPlayer and kicks the player if they are online. A call that fits no
 * branch gets the help text or the no-permission message.
 */
package net.obrino.warn.commands;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.UUID;

import net.obrino.warn.UUIDFetcher;
import net.obrino.warn.Warn;
import net.obrino.warn.filemanager.BanFile;
import net.obrino.warn.filemanager.WarnFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Excecutor implements CommandExecutor {

	public Warn plugin;
	private WarnFile warns;
	private BanFile bans;
	/**
	 * This value and the ones below are copied from the plugin when the executor is built, so
	 * config values read after that are not seen here.
	 */
	private int bantime;
	private String pwarn, pfixfile, pcheckwarns, pdelwarns, punban, pshowhelp;
	private Boolean enableperms;

	public Excecutor(Warn plugin) {
		this.plugin = plugin;
		this.warns = plugin.warns;
		this.bans = plugin.bans;
		this.bantime = plugin.bantime;
		this.pwarn = plugin.pwarn;
		this.pfixfile = plugin.pfixfile;
		this.pcheckwarns = plugin.pcheckwarns;
		this.pdelwarns = plugin.pdelwarns;
		this.punban = plugin.punban;
		this.pshowhelp = plugin.pshowhelp;
		this.enableperms = plugin.enableperms;
	}


	/**
	 * Every path returns false except a successful fixfile, and Bukkit answers a false return by
	 * sending the command's usage text from plugin.yml.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

		// A wrong argument count or a missing permission skips this branch and the following ones,
		// which leads to the help branch at the end.
		if (args.length == 1 && cmd.getName().equalsIgnoreCase("fixfile") && (!enableperms || s.hasPermission(pfixfile))) {
			try { 
				UUID uuid;

				if (Bukkit.getPlayer(args[0]) != null) {
					uuid = Bukkit.getPlayer(args[0]).getUniqueId();
				} else {
					// The offline notice is sent before the lookup, which waits on the web
					// request.
					s.sendMessage(plugin.l.GET_OFFLINE);
					uuid = UUIDFetcher.getUUID(args[0]);
				}


				// A name the lookup cannot resolve ends here without any message to the sender.
				if (uuid == null) return false;

				if (!warns.hasConfig(uuid)) {
					s.sendMessage(plugin.l.NO_WARN_CONFIG.replace("<player>", args[0]));
					return false;
				} else {

					// Resets the warn entry and removes the player's whole ban section, release
					// time included.
					warns.setDefaults(uuid);

					bans.getCfg().set("ban." + uuid.toString(), null);
					bans.save();

					s.sendMessage(plugin.l.FIXED.replace("<player>", args[0]));

					return true;

				}
			} catch(JsonSyntaxException | IOException e) {
				s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
				return false;
			}
		} else if (args.length == 1 && cmd.getName().equalsIgnoreCase("unban") && (!enableperms || s.hasPermission(punban))) {
			try { 
				UUID uuid;

				if (Bukkit.getPlayer(args[0]) != null) {
					uuid = Bukkit.getPlayer(args[0]).getUniqueId();
				} else {
					s.sendMessage(plugin.l.GET_OFFLINE);
					uuid = UUIDFetcher.getUUID(args[0]);
				}
				
				if (uuid != null) {
					// Only a ban whose release is still ahead counts; an expired entry gets
					// NOT_BANNED and stays in the file.
					if (plugin.isBanned(uuid)) {
						warns.setDefaults(uuid);
						
						bans.getCfg().set("ban." + uuid.toString(), null);
						bans.save();

						s.sendMessage(plugin.l.UNBANNED_PLAYER.replace("<player>", args[0]));
					} else {
						s.sendMessage(plugin.l.NOT_BANNED);
					}

				} else {
					s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
				}
			} catch(JsonSyntaxException | IOException e) {
				s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
			}
		} else if (args.length == 1 && cmd.getName().equalsIgnoreCase("delwarns") && (!enableperms || s.hasPermission(pdelwarns))) {
			try {

				UUID uuid;

				if (Bukkit.getPlayer(args[0]) != null) {
					uuid = Bukkit.getPlayer(args[0]).getUniqueId();
				} else {
					s.sendMessage(plugin.l.GET_OFFLINE);
					uuid = UUIDFetcher.getUUID(args[0]);
				}

				if (uuid != null) {
					if (warns.hasConfig(uuid)) {
						bans.getCfg().set("ban." + uuid.toString(), null);
						bans.save();

						warns.setDefaults(uuid);

						s.sendMessage(plugin.l.RESET_WARN_CONFIG.replace("<player>", args[0]));
					} else {
						s.sendMessage(plugin.l.NO_WARN_CONFIG.replace("<player>", args[0]));
					}

				} else {
					s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
				}

			} catch(JsonSyntaxException | IOException e) {
				s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
			}
		} else if (args.length == 1 && cmd.getName().equalsIgnoreCase("checkwarns") && (!enableperms || s.hasPermission(pcheckwarns))) {
			try {

				UUID uuid;

				if (Bukkit.getPlayer(args[0]) != null) {
					uuid = Bukkit.getPlayer(args[0]).getUniqueId();
				} else {
					s.sendMessage(plugin.l.GET_OFFLINE);
					uuid = UUIDFetcher.getUUID(args[0]);
				}

				if (uuid != null) {
					if (warns.hasConfig(uuid)) {

						s.sendMessage(plugin.l.WARN_INFO.replace("<player>", args[0]));
						s.sendMessage("§6Warns: §7" + warns.getCfg().getInt(uuid.toString() + ".warns"));
						if (plugin.isBanned(uuid)) {
							s.sendMessage(plugin.l.TEMP_YES);
						} else {
							s.sendMessage(plugin.l.TEMP_NO);
						}
						// A warn slot that was never set prints as "null", because a missing key
						// yields null in the concatenation.
						s.sendMessage("§61. Warn: §7" + warns.getCfg().get(uuid.toString() + ".warn1"));
						s.sendMessage("§62. Warn: §7" + warns.getCfg().get(uuid.toString() + ".warn2"));
						s.sendMessage("§63. Warn: §7" + warns.getCfg().get(uuid.toString() + ".warn3"));

					} else {
						s.sendMessage(plugin.l.NO_WARN_CONFIG_CREATE_ONE.replace("<player>", args[0]));						
					}
				} else {
					s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
				}
			} catch(JsonSyntaxException | IOException e) {
				s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
			}
		} else if (args.length >= 2 && cmd.getName().equalsIgnoreCase("warn") && (!enableperms || s.hasPermission(pwarn))) {
			// The reason is every argument after the name, each followed by a space; for example,
			// "Steve spam chat" gives "spam chat ".
			String msg = "";
			try {

				UUID uuid;

				if (Bukkit.getPlayer(args[0]) != null) {
					uuid = Bukkit.getPlayer(args[0]).getUniqueId();
				} else {
					s.sendMessage(plugin.l.GET_OFFLINE);
					uuid = UUIDFetcher.getUUID(args[0]);
				}


				if (uuid != null) {

					for (int i=1;i<args.length;i++) {

						msg = msg + args[i] + " ";

					}

					if (Bukkit.getPlayer(args[0]) != null) {

						Player p = Bukkit.getPlayer(args[0]);

						// Count 3 is the cap. A count above 3 matches none of the branches below,
						// so nothing is stored and nothing is sent.
						if (warns.getWarns(uuid) == 3) {
							s.sendMessage(plugin.l.ALREADY_THREE_WARNS.replace("<player>", p.getName()));
							return false;
						}

						// Counts 0 and 1 just add a warn. The key number is read after the count
						// is raised, so going from 1 to 2 stores the reason under warn2, provided
						// getWarns reads this same config.
						if (warns.getWarns(uuid) < 2) {
							warns.getCfg().set(uuid.toString() + ".warns", warns.getWarns(uuid) + 1);
							warns.getCfg().set(uuid.toString() + ".warn" + (warns.getWarns(uuid)), msg);
							warns.save(null, null);
							p.sendMessage(plugin.l.YOU_HAVE_BEEN_WARNEDS.replace("<msg>", msg).replace("<warns>", String.valueOf(warns.getWarns(uuid))));
							s.sendMessage(plugin.l.HAVE_WARNED_PLAYER.replaceAll("<player>", p.getName()).replace("<warns>", String.valueOf(warns.getWarns(uuid))));
						} else if (warns.getWarns(uuid) < 3) {
							warns.getCfg().set(uuid.toString() + ".warns", warns.getWarns(uuid) + 1);
							warns.getCfg().set(uuid.toString() + ".warn" + (warns.getWarns(uuid)), msg);
							warns.save(null, null);
							banPlayer(uuid, bantime);
							s.sendMessage(plugin.l.HAVE_WARNED_AND_BANNED_PLAYER.replaceAll("<player>", args[0]));
						}

					} else {

						// An offline player may have no entry yet, so one is created before the
						// count is read.
						if (!warns.hasConfig(uuid)) {
							plugin.warns.setDefaults(uuid);
						}

						if (warns.getWarns(uuid) == 3) {
							s.sendMessage(plugin.l.ALREADY_THREE_WARNS.replace("<player>", args[0]));
							return false;
						}

						if (warns.getWarns(uuid) < 2) {
							warns.getCfg().set(uuid.toString() + ".warns", warns.getWarns(uuid) + 1);
							warns.getCfg().set(uuid.toString() + ".warn" + (warns.getWarns(uuid)), msg);
							warns.save(null, null);
							s.sendMessage(plugin.l.HAVE_WARNED_PLAYER.replaceAll("<player>", args[0]).replace("<warns>", String.valueOf(warns.getWarns(uuid))));
						} else if (warns.getWarns(uuid) < 3) {
							warns.getCfg().set(uuid.toString() + ".warns", warns.getWarns(uuid) + 1);
							warns.getCfg().set(uuid.toString() + ".warn" + (warns.getWarns(uuid)), msg);
							warns.save(null, null);
							banPlayer(uuid, bantime);
							s.sendMessage(plugin.l.HAVE_WARNED_AND_BANNED_PLAYER.replaceAll("<player>", args[0]));
						}

					}

				} else {
					s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
				}

			} catch(JsonSyntaxException | IOException e) {
				s.sendMessage(plugin.l.CAN_NOT_FIND_PLAYER);
			}
		} else {
			// This branch is also reached by a sender who lacks the command's permission, and they
			// get the help list or NO_PERM depending on pshowhelp.
			if (!enableperms || s.hasPermission(pshowhelp)) {
				s.sendMessage("§c/warn <player> <reason>");
				s.sendMessage("§c/checkwarns <player>");
				s.sendMessage("§c/delwarns <player>");
				s.sendMessage("§c/fixfile <player>");
				s.sendMessage("§c/unban <player>");
			} else {
				s.sendMessage(plugin.l.NO_PERM);
			}
		}
		return false;
	}

	/**
	 * Stores the release time as an absolute epoch time in milliseconds; MINS is a long, so a long
	 * bantime does not overflow. Example: 60 minutes adds 3600000 ms.
	 */
	private void banPlayer(UUID uuid, int minutes) {
		// Example: the parseTime result of 1563 minutes gives a release 93780000 ms after now.
		bans.getCfg().set("ban." + uuid.toString() + ".release", System.currentTimeMillis() + (minutes * plugin.MINS));

		if (Bukkit.getPlayer(uuid) != null) {
			// The kick text adds the full ban length, formatted by getRemainingTime, to
			// BAN_REASON.
			Bukkit.getPlayer(uuid).kickPlayer(plugin.l.BAN_REASON + plugin.getRemainingTime(minutes * plugin.MINS));
		}

		bans.save();
	}

}
