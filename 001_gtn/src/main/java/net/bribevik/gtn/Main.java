/*
 * Serves as the plugin entry point: onEnable saves the default config, reads the announcer timing,
 * registers a Commands executor for /guess and /gtn, then starts the announcer and unblocks online
 * players. Commands calls runBroadcast and removePlayers again on /gtn start, and it cancels
 * broadcastTask when someone wins.
 */
package net.bribevik.gtn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {

    public BukkitTask broadcastTask, broadcastCooldown, removePlayersTask;

    private int interval, startDelay;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        interval = this.getConfig().getInt("broadcaster.interval");
        startDelay = this.getConfig().getInt("broadcaster.start-delay");

        getCommand("guess").setExecutor(new Commands(this));
        getCommand("gtn").setExecutor(new Commands(this));

        runBroadcast();
        removePlayers(true);
    }

    @Override
    public void onDisable() {

    }

    public void runBroadcast() {
        if (getConfig().getBoolean("broadcaster.enable")) {
            // a restart replaces the running announcer instead of adding a second one
            if (broadcastTask != null) {
                broadcastTask.cancel();
            }
            // Delay and period are in server ticks, 20 per second, so a start-delay of 5 and an
            // interval of 60 send the first message after 100 ticks and repeat it every 1200. The
            // message reads the static range kept in Commands.
            broadcastTask = Bukkit.getScheduler().runTaskTimerAsynchronously(this, new BukkitRunnable() {
                @Override
                public void run() {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        player.sendMessage(ChatColor.GREEN + "Guess a number between "
                                + Commands.min + " - " + Commands.max + ".");
                    }
                }
            }, 20 * startDelay, 20 * interval);
        }
    }

    public void removePlayers(boolean remove) {
        if (remove) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Only names of players who are online are removed; names of players who went
                // offline stay in the set.
                if (Commands.disabledPlayers.contains(player.getName())) {
                    Commands.disabledPlayers.remove(player.getName());
                }
            }
            return;
        }
    }
}
