/*
 * Refuses banned players at login and keeps warn records in step at join. On login, a banned
 * player gets the BANNED text with the remaining ban time. On join, a missing warn record is
 * created. A record at exactly 3 warns is reset, and the player's ban entry is removed along with
 * it.
 */
package net.obrino.warn.listeners;

import java.util.UUID;

import net.obrino.warn.Warn;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Listeners implements Listener {

	private Warn plugin;

	public Listeners(Warn plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();

		if(plugin.isBanned(uuid)) {

			// The release time is in epoch milliseconds. For example, a release 90,000 ms after
			// now gives a millis value of 90000 for getRemainingTime.
			long release = plugin.bans.getCfg().getLong("ban." + uuid.toString() + ".release");
			long current = System.currentTimeMillis();
			long millis = release - current;
			String time = plugin.getRemainingTime(millis);
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, plugin.l.BANNED.replace("<time>", time));
		}
	}
	
	@EventHandler
	public void JoinListener(PlayerJoinEvent e){
		// A new player gets a record with 0 warns on their first join.
		if(plugin.warns.hasConfig(e.getPlayer().getUniqueId()) != true){
			plugin.warns.setDefaults(e.getPlayer().getUniqueId());
		}
		// A player with 3 warns who can join again has served the ban: reset warns and remove the ban entry
		if(plugin.warns.getWarns(e.getPlayer().getUniqueId()) == 3){
			plugin.warns.setDefaults(e.getPlayer().getUniqueId());
			// Setting the whole ban.<uuid> section to null removes it, and the save that follows
			// writes this to disk.
			plugin.bans.getCfg().set("ban." + e.getPlayer().getUniqueId().toString(), null);
			plugin.bans.save();
		}
	}
}
