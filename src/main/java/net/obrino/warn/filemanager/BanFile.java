package net.obrino.warn.filemanager;

import java.io.File;
import java.io.IOException;

import net.obrino.warn.Warn;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the bans in bans.yml; the callers store each release time under ban.<uuid>.release.
 */
public class BanFile {

	private File file;
	private FileConfiguration cfg;

	public BanFile(Warn plugin) {

		this.file = new File(plugin.getDataFolder(), "bans.yml");
		this.cfg = YamlConfiguration.loadConfiguration(this.file);

		// Saving right after loading creates bans.yml when it does not exist yet.
		save();
	}

	/**
	 * A failed save is only printed, so callers never learn of it.
	 */
	public void save() {
		try {
			this.cfg.save(this.file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callers edit this object in place; nothing reaches bans.yml until save.
	 */
	public FileConfiguration getCfg() {
		return this.cfg;
	}

}
