package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/** Stands in for the Bukkit server, so that the plugins build and run here: its online players and scheduler. */
public class Server {

    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(String... playerNames) {
        for (String name : playerNames) {
            players.put(name, new Player(name));
        }
        Bukkit.server = this;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
