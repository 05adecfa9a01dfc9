/*
 * Plugin entry point that loads the broadcaster settings, binds each command to its own Commands
 * instance and starts a repeating announcement. Each timer tick sends Commands.broadcastMessage to
 * every online player and then calls removePlayers, which re-enables /guess after a win.
 */
package net.bribevik.gtn;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin
{

	public BukkitTask broadcastTask;
	public BukkitTask broadcastCooldown;
	public BukkitTask removePlayersTask;
	private int interval;
	private int startDelay;

	@Override
	public void onEnable()
	{
		saveDefaultConfig();
		interval = getConfig().getInt("broadcaster.interval");
		startDelay = getConfig().getInt("broadcaster.start-delay");
		// Each constructor rereads the config and redraws the shared static number, so the second
		// one decides the value in play.
		getCommand("guess").setExecutor(new Commands(this));
		getCommand("gtn").setExecutor(new Commands(this));

		runBroadcast();
	}

	@Override
	public void onDisable() { return; }

	public void runBroadcast()
	{
		// Cancels any earlier timer so only one announcement loop runs.
		if (broadcastTask != null)
		{
			broadcastTask.cancel();
			broadcastTask = null;
		}
		// When disabled nothing is scheduled, and players locked by a win stay locked until /gtn
		// start.
		if (getConfig().getBoolean("broadcaster.enable"))
		{
			// Delay and period are in ticks, 20 per second: a start-delay of 5 gives 100 ticks.
			// The task runs off the main server thread.
			broadcastTask = Bukkit.getScheduler().runTaskTimerAsynchronously(this, new BukkitRunnable()
			{
				@Override
				public void run()
				{
					for (Player player : Bukkit.getOnlinePlayers())
					{
						player.sendMessage(Commands.broadcastMessage);
					}
					removePlayers(true);
				}
			}, 20*startDelay, 20*interval);
		}
	}
	/**
	 * Only true acts: it drops each online player's name from the lock set, while names of players
	 * who went offline stay in it.
	 */
	public void removePlayers(boolean remove) {
		if (remove) {
			for (Player player : Bukkit.getOnlinePlayers())
			{
				if (Commands.disabledPlayers.contains(player.getName()))
				{
					Commands.disabledPlayers.remove(player.getName());
				}
			}
		} else {
			return;
		}
	}
}
