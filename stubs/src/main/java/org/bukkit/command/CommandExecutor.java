package org.bukkit.command;

/** Stands in for the Bukkit API, so that the plugins build and run here: who runs a command. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
