/*
 * Stores each player's warn record in warns.yml in the plugin's data folder, keyed by the UUID
 * string, with a warns count and three text slots named warn1 to warn3. setDefaults, getWarns and
 * hasConfig all work on one in-memory config, which reaches disk only through save.
 */
package net.obrino.warn.filemanager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.obrino.warn.Warn;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarnFile {

	private File file;
	private FileConfiguration cfg;
	
	public Warn plugin;

	public WarnFile(Warn plugin) {

		this.file = new File(plugin.getDataFolder(), "warns.yml");
		this.cfg = YamlConfiguration.loadConfiguration(this.file);

		this.plugin = plugin;
		// Writing at once makes warns.yml exist from the first start, even while it is empty.
		save(null, null);
	}

	public void save(CommandSender sender, String message) {
		try {
			this.cfg.save(this.file);
			
			// The message is sent only after a successful write; a failed write just prints the
			// stack trace.
			if(sender != null && message != null){
				sender.sendMessage(message);
			}

		} catch(IOException e) {
			e.printStackTrace();
		}

	}

	public FileConfiguration getCfg() {
		return this.cfg;
	}
	
	public void setDefaults(UUID uuid){
		// Clearing the key first drops any other entries under it, so the section ends up holding
		// exactly these four values.
		getCfg().set(uuid.toString(), null);
		getCfg().set(uuid.toString() + ".warns", 0);
		getCfg().set(uuid.toString() + ".warn1", "-");
		getCfg().set(uuid.toString() + ".warn2", "-");
		getCfg().set(uuid.toString() + ".warn3", "-");
		save(null, null);
		
		plugin.getLogger().info("(Re)created configuration section for uuid '" + uuid.toString() + "' in file 'warns.yml'");
	}
	
	public int getWarns(UUID uuid){
		// Bukkit's getInt yields 0 when the key is missing.
		return getCfg().getInt(uuid + ".warns");
	}
	
	public boolean hasConfig(UUID uuid){
		if(cfg.get(uuid.toString()) != null){
			return true;
		}else{
			return false;
		}
	}

}
