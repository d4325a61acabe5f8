/*
 * Plugin entry point. On enable it opens the ban and warn files, rewrites config.yml when the
 * update-checker key is missing, reads the ban time, permission nodes and language, and then
 * registers the listener and the command executors. Excecutor copies these public fields in its
 * constructor, so they must be filled before the commands are registered. isBanned compares a
 * stored release time with the clock, and splitTime with getRemainingTime turns a millisecond span
 * into the language's FORMAT text.
 */
package net.obrino.warn;

import java.io.File;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obrino.warn.commands.Excecutor;
import net.obrino.warn.filemanager.BanFile;
import net.obrino.warn.filemanager.WarnFile;
import net.obrino.warn.language.English;
import net.obrino.warn.language.German;
import net.obrino.warn.language.Language;
import net.obrino.warn.listeners.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Warn extends JavaPlugin {

	public WarnFile warns;
	public BanFile bans;
	/**
	 * Ban length in minutes, as returned by parseTime; it is 0 when the configured text does not
	 * match the pattern.
	 */
	public int bantime;
	/**
	 * Permission nodes are read only when enableperms is true; otherwise they stay null, and every
	 * command check tests enableperms before calling hasPermission.
	 */
	public String pwarn, pfixfile, pcheckwarns, pdelwarns, punban, pshowhelp;
	public Boolean enableperms, checkforupdate;

	public Language l;

	/**
	 * Millisecond sizes of each unit, used by splitTime and by banPlayer to turn minutes into
	 * milliseconds.
	 */
	public final long SECS = 1000;
	public final long MINS = 60000;
	public final long HOURS = 3600000;
	public final long DAYS = 86400000;

	public void onEnable(){

		bans = new BanFile(this);
		warns = new WarnFile(this);

		File configFile = new File(getDataFolder(), "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		// A config without this key counts as outdated. The file is deleted so that
		// saveDefaultConfig, which writes only when no file exists, puts the bundled defaults in
		// its place.
		if (cfg.get("Warn.settings.updatechecker") == null) {
			Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §4Updating config.yml! Please check the config.yml for any changes!");
			if (configFile.exists()) {
				try {
					configFile.delete();
				} catch (Exception e) {
					Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §4ERROR! Please delete the config.yml and start the server again!");
					// disable plugin
					Bukkit.getPluginManager().disablePlugin(this);
				}
			}
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §aUpdated config.yml! Please check the config.yml for any changes!");
		}
		
		// This runs on every start, so a first start with no config.yml also gets the bundled
		// file.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		

		checkforupdate = getConfig().getBoolean("Warn.settings.updatechecker");
		bantime = parseTime(getConfig().getString("Warn.settings.bantime"));

		enableperms = getConfig().getBoolean("Warn.permissions.enabled");
		if (enableperms) {
			pwarn = getConfig().getString("Warn.permissions.warn");
			pfixfile = getConfig().getString("Warn.permissions.fixfile");
			pcheckwarns = getConfig().getString("Warn.permissions.checkwarns");
			pdelwarns = getConfig().getString("Warn.permissions.delwarns");
			punban = getConfig().getString("Warn.permissions.unban");
			pshowhelp = getConfig().getString("Warn.permissions.showhelp");
		}
		
		// The match is case-sensitive, so "de" falls through to the invalid-language branch and
		// ends up as English.
		if (getConfig().getString("Warn.settings.language").equals("DE")) {
			Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §aSetting language to GERMAN");
			l = new German();
		} else if (getConfig().getString("Warn.settings.language").equals("EN")) {
			Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §aSetting language to ENGLISH");
			l = new English();
		} else {
			Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §4Language '" + getConfig().getString("Warn.settings.language") + "' is invalid!");
			Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §aSetting language to ENGLISH");
			l = new English();
		}

		getServer().getPluginManager().registerEvents(new Listeners(this), this);
		getCommand("warn").setExecutor(new Excecutor(this));
		getCommand("delwarns").setExecutor(new Excecutor(this));
		getCommand("fixfile").setExecutor(new Excecutor(this));
		getCommand("unban").setExecutor(new Excecutor(this));
		getCommand("checkwarns").setExecutor(new Excecutor(this));
		Bukkit.getConsoleSender().sendMessage("§7[§6Warn§7] §aversion §6" + this.getDescription().getVersion() + "§a by §6" + this.getDescription().getAuthors().toString() + " §aenabled!");
		if (checkforupdate) {
			Bukkit.getConsoleSender().sendMessage(UpdateChecker.version(this));
		}
	}

	public void onDisable(){
		getLogger().info("disbaled!");
	}

	public boolean isBanned(UUID uuid) {
		// A release at or after the current time means banned. An expired entry stays in the file
		// but reads as not banned.
		if (bans.getCfg().isLong("ban." + uuid.toString() + ".release")) {
			if (bans.getCfg().getLong("ban." + uuid.toString() + ".release") >= System.currentTimeMillis()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	// Parses a duration like "1d2h3m" into minutes
	private int parseTime(String timeString){
		// Every group is optional, so an empty string matches and yields 0. Units must come in d,
		// h, m order, so "3m1d" does not match and also yields 0. Example: "1d2h3m" gives 1*24*60
		// + 2*60 + 3 = 1563.
		Matcher m = Pattern.compile("(?:(\\d+)d)?(?:(\\d+)h)?(?:(\\d+)m)?").matcher(timeString);
		if(m.matches()){
			return (parseIntOrZero(m.group(1))*24*60) +
				   (parseIntOrZero(m.group(2))*60) +
				   parseIntOrZero(m.group(3));
		} else {
			return 0;
		}
	}

	private int parseIntOrZero(String str){
		return str != null ? Integer.parseInt(str, 10) : 0;
	}

	/**
	 * Splits by repeated division and remainder, largest unit first. Example: 90061001 ms gives 1
	 * day with 3661001 left, then 1 hour with 61001 left, then 1 minute with 1001 left, then 1
	 * second and 1 ms.
	 */
	public long[] splitTime(long millis){

		long result[] = new long[5];

		long rest = millis;

		result[0] = rest / DAYS; 
		rest = rest % DAYS;

		result[1] = rest / HOURS; 
		rest = rest % HOURS;

		result[2] = rest / MINS; 
		rest = rest % MINS;

		result[3] = rest / SECS; 
		rest = rest % SECS;

		result[4] = rest;

		return result;

	}

	/**
	 * The millisecond slot from splitTime is dropped; only days, hours, minutes and seconds fill
	 * the placeholders.
	 */
	public String getRemainingTime(long millis){

		long[] split = splitTime(millis);

		return l.FORMAT.replace("<days>", String.valueOf(split[0]))
					.replace("<hours>", String.valueOf(split[1]))
					.replace("<mins>", String.valueOf(split[2]))
					.replace("<secs>", String.valueOf(split[3]));

	}

}
