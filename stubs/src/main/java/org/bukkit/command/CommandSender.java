package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Bukkit API, so that the plugins build and run here: a player or the console. Each message
 * it receives is kept and printed as [name] text.
 */
public class CommandSender {

    private final String name;
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
