package net.bribevik.gtn;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of shared/JOBS.md, run through the stand-in server with the players alice and bob. */
class JobsTest {

    static final String ANNOUNCEMENT = "§aGuess a number between 1 - 100.", WIN = "§9alice §ahas won the prize!";

    @TempDir
    Path dir;
    Server server;

    @BeforeEach
    void enable() throws Exception {
        // This set is a static field that building a new Server does not reset, so it is emptied
        // before each test.
        Commands.disabledPlayers.clear();
        server = new Server(dir.toFile(), "alice", "bob");
    }

    String say(String line) {
        server.run(line);
        // The first word names the sender, so "bob /guess 1" returns bob's latest message, or null
        // if he has none.
        return last(line.split(" ")[0]);
    }

    String last(String name) {
        List<String> received = server.getPlayer(name).received;
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

    String wrongNumber() {
        // For any drawn number from 1 to 100 this gives a different number in that range: 42 gives
        // 43, and 100 wraps to 1.
        return String.valueOf(Commands.randomNumber % 100 + 1);
    }

    /** Edits the data folder's config.yml and starts the server again. */
    void restartWith(String from, String to) throws Exception {
        Path config = dir.resolve("gtn/config.yml");
        // saveDefaultConfig copies the bundled file only when none exists, so this edit survives
        // the restart.
        Files.writeString(config, Files.readString(config).replace(from, to));
        // The new server brings a new scheduler and new players, so earlier tasks and received
        // messages are gone.
        server = new Server(dir.toFile(), "alice", "bob");
    }

    @Test
    void enableSavesTheBundledConfigAndSetsBothExecutors() throws Exception {
        assertEquals(new String(Main.class.getResourceAsStream("/config.yml").readAllBytes()),
                Files.readString(dir.resolve("gtn/config.yml")));
        server.run("console /guess 1");
        server.run("console /gtn info");
        String inGame = "Please use this command in game.";
        assertEquals(List.of(inGame, inGame), server.getConsoleSender().received);
    }

    @Test
    void rightGuessGivesThePrizeAndStartsTheNextRound() {
        assertEquals(WIN, say("alice /guess " + Commands.randomNumber));
        assertEquals(new ItemStack(264), server.getPlayer("alice").getInventory().getItem(0));
        assertEquals(WIN, last("bob"));
        assertEquals("§cThis command has been temporarily disabled.", say("bob /guess 1"));
        // After the 200-tick delay the next round is announced.
        server.tick(200);
        assertEquals(ANNOUNCEMENT, last("bob"));
        // Getting a wrong-number answer instead of the disabled message shows that guessing is
        // open again.
        assertEquals("§cWrong number, try again!", say("bob /guess " + wrongNumber()));
    }

    @Test
    void wrongGuessGetsTheConfiguredMessage() throws Exception {
        restartWith("&cWrong number", "&eWrong number");
        // The &e written into config.yml reaches the player as §e, so the text is read from the
        // config and colour-translated.
        assertEquals("§eWrong number, try again!", say("alice /guess " + wrongNumber()));
    }

    @Test
    void guessMistakesAreAnswered() {
        String syntax = "§cIncorrect syntax, use: /guess <value>";
        assertEquals(syntax, say("alice /guess"));
        assertEquals(syntax, say("alice /guess 1 2"));
        assertEquals("§cPlease enter a numeric value.", say("alice /guess x"));
        assertEquals("§cYou can only guess a number between 1 - 100", say("alice /guess 101"));
        // 100 is the top of the range, so it must get past the range check whatever answer
        // follows.
        assertNotEquals("§cYou can only guess a number between 1 - 100", say("bob /guess 100"));
        for (int i = 0; i < 36; i++) {
            server.getPlayer("alice").getInventory().addItem(new ItemStack(1));
        }
        assertEquals("§cPlease empty out a slot, your inventory is full!", say("alice /guess " + Commands.randomNumber));
    }

    @Test
    void gtnInfoListsTheCommands() {
        String info = say("alice /gtn info");
        assertTrue(info.contains("v2.0 gtn") && info.contains("-/guess <value>") && info.contains("-/gtn start"), info);
        assertEquals("§cIncorrect syntax, use: /gtn info", say("alice /gtn"));
    }

    @Test
    void gtnStartAfterAWinReplacesTheAnnouncerAndEnablesGuessing() {
        server.run("alice /guess " + Commands.randomNumber);
        String started = "§aStarted GuessTheGame scheduled broadcast!";
        assertEquals(started, say("bob /gtn start"));
        assertEquals("§cWrong number, try again!", say("alice /guess " + wrongNumber()));
        server.tick(200);
        // Checking the whole list proves that exactly one announcement reached bob in these 200
        // ticks.
        assertEquals(List.of(WIN, started, ANNOUNCEMENT), server.getPlayer("bob").received);
    }

    @Test
    void announcerSpeaksAfterStartDelayThenEveryIntervalUnlessDisabled() throws Exception {
        // A task is due at now plus delay, with now starting at 0, so 199 ticks stay silent and
        // the 200th tick announces.
        server.tick(199);
        assertNull(last("bob"));
        server.tick(1);
        assertEquals(ANNOUNCEMENT, last("alice"));
        server.tick(6000);
        // The second announcement comes at tick 6200, one 6000-tick interval after the first.
        assertEquals(2, server.getPlayer("bob").received.size());
        restartWith("enable: true", "enable: false");
        server.tick(6200);
        assertNull(last("bob"));
    }
}
