/*
 * Stand-in for a Bukkit server, the host program, and its Server API: loads one plug-in, runs console lines
 * (commands, "join NAME", "quit NAME", "as NAME COMMAND ARGS...", "stop") and serves the player profile lookup.
 * Start: java -jar server-standin-1.0-server.jar PLUGIN.jar
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final CommandSender console = new CommandSender();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	public final List<String> printed = new ArrayList<>();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.run(line);
		}
		server.getPluginManager().disablePlugin(server.plugin);
		System.exit(0);
	}

	/**
	 * Creates the main class that the loader's plugin.yml names, registers its commands and enables it, with
	 * its data folder in pluginsFolder.
	 */
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		Bukkit.server = this;
		if (System.getProperty("warn.profileurl") == null) {
			serveProfiles();
		}
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		for (Object name : description.getCommands()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
		File dataFolder = new File(pluginsFolder, description.getName());
		dataFolder.mkdirs();
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, dataFolder);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Runs one console line and gives back what it printed.
	 */
	public String run(String line) {
		int start = printed.size();
		String[] words = line.trim().split("\\s+");
		CommandSender sender = console;
		String who = null;
		if (words[0].equals("as") && words.length > 2) {
			who = words[1];
			sender = players.get(who.toLowerCase());
			words = Arrays.copyOfRange(words, 2, words.length);
		}
		if (sender == null) {
			print(who + " is not online");
		} else if (words[0].equals("join") && words.length == 2) {
			join(words[1]);
		} else if (words[0].equals("quit") && words.length == 2) {
			// Leaves without any quit event, which Bukkit would fire for listeners.
			players.remove(words[1].toLowerCase());
		} else if (commands.containsKey(words[0].toLowerCase())) {
			// The executor's false result is ignored here; Bukkit then sends the command's
			// plugin.yml usage text, if it has one.
			commands.get(words[0].toLowerCase()).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else if (!words[0].isEmpty()) {
			print("Unknown command: " + words[0]);
		}
		return String.join("\n", printed.subList(start, printed.size()));
	}

	private void join(String name) {
		Player player = new Player(name, uuid(name));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		try {
			pluginManager.callEvent(login);
			if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
				print(name + " may not join: " + login.getKickMessage());
				return;
			}
			players.put(name.toLowerCase(), player);
			print(name + " joined");
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline-mode UUID of a player name, the same online and in the profile lookup.
	 */
	public static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Answers GET base + NAME as the player profile lookup does, on 127.0.0.1, and sets warn.profileurl to it.
	 */
	private static void serveProfiles() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/profiles/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/profiles/".length());
			if (name.matches("\\w{3,16}")) {
				byte[] body = ("{\"id\":\"" + uuid(name).toString().replace("-", "") + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(204, -1);
			}
			exchange.close();
		});
		http.start();
		System.setProperty("warn.profileurl", "http://127.0.0.1:" + http.getAddress().getPort() + "/profiles/");
	}

	public void print(String line) {
		System.out.println(line);
		printed.add(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}
}
