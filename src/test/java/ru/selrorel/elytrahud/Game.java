package ru.selrorel.elytrahud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/** The example game, booted once for the whole test run, and the player's actions on it. */
final class Game {
    static final Path DIR;
    static final String BOOT_CONFIG;
    private static final Main MAIN;

    static {
        // Runs once for the whole test run. The config is read right after boot, before any test
        // action changes it.
        try {
            DIR = Files.createTempDirectory("elytrahud");
            MAIN = new Main(DIR);
            BOOT_CONFIG = Files.readString(config());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private Game() {
    }

    /** Runs the actions, each followed by a client tick, and returns what they printed. */
    static String run(String... actions) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output goes to an autoflushing buffer, and the real stream is put back in finally even
        // if an action throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            for (String action : actions) {
                MAIN.act(action);
            }
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** No screen, the default config and a player with nothing worn, held or moving. */
    static void fresh() {
        Minecraft.getInstance().gui.setScreen(null);
        // Both rocket slots the tests fill are emptied.
        run("/ehud reset", "unwear", "offhand 0", "rockets 0 0", "rockets 35 0", "glide off", "motion 0 0 0");
    }

    static Path config() {
        return DIR.resolve("config").resolve("elytrahud.json");
    }

    static ElytraHudConfig saved() throws IOException {
        // Reads the file, not the live config, so tests check what was written.
        return new Gson().fromJson(Files.readString(config()), ElytraHudConfig.class);
    }

    static JsonElement json(ElytraHudConfig config) {
        return new Gson().toJsonTree(config);
    }
}
