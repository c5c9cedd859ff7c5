/*
 * Holds the one live config for the whole mod, kept as pretty-printed JSON at
 * config/elytrahud.json under the game directory. init must run first to set the path; until then
 * load and save do nothing and the defaults stay in memory. Readers get copies. Every write makes
 * a copy, clamps it, swaps it in and saves it, all synchronized on the class, so callers never
 * hold the live instance.
 */
package ru.selrorel.elytrahud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public final class ElytraHudCommon {
    public static final String MOD_ID = "elytrahud";
    public static final String MOD_NAME = "Elytra HUD";

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * Starts as defaults so snapshots work before init.
     */
    private static ElytraHudConfig config = ElytraHudConfig.defaults();
    private static Path configPath;
    private static Logger logger;

    private ElytraHudCommon() {
    }

    public static synchronized void init(Path gameDir, Logger modLogger) {
        // Only the first init takes effect; later calls are ignored, even with a different
        // directory.
        if (configPath != null) {
            return;
        }
        logger = modLogger;
        configPath = gameDir.resolve("config").resolve(MOD_ID + ".json");
        load();
    }

    public static synchronized ElytraHudConfig getConfigSnapshot() {
        return config.copy();
    }

    public static synchronized void saveConfig(ElytraHudConfig newConfig) {
        ElytraHudConfig copy = newConfig.copy();
        copy.clamp();
        config = copy;
        save();
    }

    /**
     * The mutation edits a private copy that is then clamped and saved. Synchronized methods
     * re-enter on the same lock, so the whole read-modify-write runs under one lock.
     */
    public static synchronized void mutateConfig(ConfigMutation mutation) {
        ElytraHudConfig copy = config.copy();
        mutation.apply(copy);
        saveConfig(copy);
    }

    public static synchronized void reloadConfig() {
        load();
    }

    /**
     * All the status values come from a single snapshot, so they reflect one config state.
     */
    public static Component statusComponent() {
        ElytraHudConfig snapshot = getConfigSnapshot();
        return Component.translatable(
                "elytrahud.command.status",
                onOff(snapshot.enabled),
                Component.translatable(snapshot.visibility.translationKey()),
                Component.translatable(snapshot.anchor.translationKey()),
                snapshot.scale,
                onOff(snapshot.showRockets),
                onOff(snapshot.showSpeed));
    }

    public static Component onOff(boolean value) {
        return Component.translatable(value ? "elytrahud.value.on" : "elytrahud.value.off");
    }

    private static void load() {
        if (configPath == null) {
            return;
        }
        // Defaults are set first, so a failed or empty read leaves defaults rather than the
        // previous config; a missing file is then written out with them.
        config = ElytraHudConfig.defaults();
        if (!Files.exists(configPath)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(configPath)) {
            ElytraHudConfig loaded = GSON.fromJson(reader, ElytraHudConfig.class);
            if (loaded != null) {
                loaded.clamp();
                config = loaded;
            }
        } catch (IOException | RuntimeException exception) {
            if (logger != null) {
                logger.warn("Failed to load {} config, using defaults", MOD_ID, exception);
            }
            save();
        }
    }

    private static void save() {
        if (configPath == null) {
            return;
        }
        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            if (logger != null) {
                logger.warn("Failed to save {} config", MOD_ID, exception);
            }
        }
    }
}
