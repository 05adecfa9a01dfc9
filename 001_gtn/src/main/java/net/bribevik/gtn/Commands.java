/*
 * Runs the number guessing game: the constructor reads the range and prize from the plugin config
 * and draws the secret number, and onCommand sends /guess to guess and /gtn to commandInfo. The
 * game state is held in static fields, so every instance shares one range, one secret number and
 * one set of blocked player names. A correct guess hands out the prize item, stops the announcer
 * task held by Main, blocks /guess for everyone online and draws a new number. /gtn start has Main
 * restart the announcer and unblock the players who are online.
 */
package net.bribevik.gtn;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the /guess and /gtn commands of the number guessing game. Once a player guesses the number,
 * the prize is handed out and /guess is disabled for everyone online.
 */
public class Commands implements CommandExecutor {

    /**
     * Holds player names rather than Player objects; setDisableCommand fills it and
     * Main.removePlayers empties it.
     */
    public static Set<String> disabledPlayers = new HashSet<String>();
    /**
     * These are static, so each construction overwrites them; onEnable constructs twice, so the
     * number drawn by the second construction is the one in play.
     */
    public static int min, max, randomNumber, itemPrize;

    public static Main plugin;

    private String version;
    private String name;
    File file;

    public Commands(Main plugin) {
        itemPrize = plugin.getConfig().getInt("values.item-prize");

        Commands.plugin = plugin;

        file = new File(plugin.getDataFolder(), "config.yml");

        min = plugin.getConfig().getInt("values.min");
        max = plugin.getConfig().getInt("values.max");

        // Draws an integer from min to max inclusive: with min 1 and max 10, Math.random() in
        // [0,1) times 10 gives [0,10), adding 1 gives [1,11), and the cast truncates this to 1
        // through 10.
        randomNumber = (int) (min + (Math.random() * (max - min + 1)));

        version = plugin.getDescription().getVersion();
        name = plugin.getDescription().getName();

        // Creates an empty config.yml only when none exists in the data folder.
        createFile();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args) {

        // Console and other non-player senders are turned away for both commands, since guess
        // casts the sender to Player.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Please use this command in game.");
            return true;
        } else if (cmd.getName().equalsIgnoreCase("guess")) {
            if (!disabledPlayers.contains(sender.getName())) {
                return guess(sender, args);
            } else {
                sender.sendMessage(ChatColor.RED + "This command has been temporarily disabled.");
            }
        }

        if (cmd.getName().equalsIgnoreCase("gtn")) {
            return commandInfo(sender, args);
        }
        return true;
    }

    private boolean guess(CommandSender sender, String[] args) {

        Player player = (Player) sender;

        // Exactly one argument is required; any other count only prints the usage.
        if (args.length == 0 || args.length > 1) {
            sender.sendMessage(ChatColor.RED + "Incorrect syntax, use: /guess <value>");
            return true;
        }

        if (args.length == 1) {
            try {
                int numInput = Integer.parseInt(args[0]);
                // firstEmpty returns -1 when no slot is free, so the guess is refused before the
                // number is checked, which leaves room for the prize.
                if (player.getInventory().firstEmpty() == -1) {
                    player.sendMessage(ChatColor.RED + "Please empty out a slot, your inventory is full!");
                } else if ((numInput >= max && numInput != max) || numInput < min) {
                    player.sendMessage(ChatColor.RED + "Please enter a value between "
                            + min + " and " + max + "!");
                } else {
                    if (numInput == randomNumber) {
                        sender.sendMessage(ChatColor.GREEN + "You guessed the right number!");
                        player.getInventory().addItem(new ItemStack(itemPrize));
                        // Main sets broadcastTask only when the announcer is enabled, hence the
                        // null check.
                        if (plugin.broadcastTask != null) {
                            Bukkit.getServer().getScheduler().cancelTask(plugin.broadcastTask.getTaskId());
                        }
                        setDisableCommand(true);
                        Bukkit.broadcastMessage(ChatColor.BLUE + player.getName() + ChatColor.GREEN
                                + " has won the prize!");
                        // A new number is drawn for the next round, but /guess stays blocked for
                        // the players who were online until someone runs /gtn start.
                        randomNumber = (int) (min + (Math.random() * (max - min + 1)));
                    } else {
                        player.sendMessage(ChatColor.RED + "Wrong number, try again!");
                    }
                }
            } catch (NumberFormatException ex) {
                sender.sendMessage(ChatColor.RED + "Please enter a numeric value.");
            }
        }
        return true;
    }

    private boolean commandInfo(CommandSender sender, String[] args) {

        // No argument prints the usage; more than one argument or an unknown subcommand gets no
        // reply.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Incorrect syntax, use: /gtn info");
        }

        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("info")) {
                StringBuilder sb = new StringBuilder();
                sb.append(ChatColor.BLUE + "---------------- " + ChatColor.WHITE + "v" + version + " " + name
                        + ChatColor.BLUE + " ---------------\n")
                        .append("-/gtn info" + ChatColor.WHITE + " - Lists commands.\n")
                        .append(ChatColor.BLUE + "-/guess <value>" + ChatColor.WHITE + " - Submits input value.\n")
                        .append(ChatColor.BLUE + "-/gtn start" + ChatColor.WHITE + " - Starts/Restarts scheduled announcer.\n")
                        .append(ChatColor.BLUE + "--------------------------------------------------");
                sender.sendMessage(sb.toString());
            } else if (args[0].equalsIgnoreCase("start")) {
                // Restarts the announcer and then unblocks everyone online, which opens a new
                // round.
                plugin.runBroadcast();
                plugin.removePlayers(true);
                sender.sendMessage(ChatColor.GREEN + "Started GuessTheGame scheduled broadcast!");
            }
        }
        return true;
    }

    private void createFile() {
        if (!file.exists()) {
            try {
                plugin.getLogger().log(Level.WARNING, "Config file could not be found, creating..");
                file.createNewFile();
                plugin.getLogger().log(Level.INFO, "Config file successfully created!");
            } catch (IOException ex) {
                plugin.getLogger().log(Level.SEVERE, "Config file could not be created!");
                ex.printStackTrace();
            }
        }
    }

    private void setDisableCommand(boolean disable) {
        if (disable) {
            // Only players online at the moment of the win are blocked; anyone who joins later can
            // still guess.
            for (Player player : Bukkit.getOnlinePlayers()) {
                disabledPlayers.add(player.getName());
            }
            return;
        }
    }
}
