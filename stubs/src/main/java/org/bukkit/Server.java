package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stands in for the Bukkit server, so that the plugins build and run here. It loads the one plugin whose
 * plugin.yml is on the classpath, holds the online players, counts ticks and takes typed commands.
 */
public class Server {

    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("console");
    private final JavaPlugin plugin;

    /** Creates the plugin that plugin.yml names, with its data folder under pluginsFolder, and enables it. */
    public Server(File pluginsFolder, String... playerNames) throws ReflectiveOperationException {
        for (String name : playerNames) {
            players.put(name, new Player(name));
        }
        Bukkit.server = this;
        PluginDescriptionFile description =
                new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Runs a typed line such as "alice /guess 42" or "console /gtn info". */
    public synchronized void run(String line) {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
        String label = words.length < 2 ? "" : words[1].replaceFirst("^/", "");
        Command command = plugin.getCommand(label);
        if (sender == null) {
            System.out.println(words[0] + " is not online.");
        } else if (command == null) {
            System.out.println("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    public synchronized void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** Starts the plugin for the online players that the arguments name, then runs each line typed. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), args);
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                server.tick(1);
            }
        }, 50, 50);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (!line.isBlank()) {
                server.run(line);
            }
        }
        synchronized (server) {
            server.plugin.onDisable();
        }
    }
}
