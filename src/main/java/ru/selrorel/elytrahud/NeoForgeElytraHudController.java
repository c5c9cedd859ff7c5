/*
 * Client key handling for the HUD. It registers two key mappings with no default binding, and on
 * each client tick drains their queued presses. A toggle press flips config.enabled and shows an
 * overlay message. A settings request, from the key or from requestOpenSettings, sets a flag that
 * opens the config screen once no other screen is showing.
 */
package ru.selrorel.elytrahud;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class NeoForgeElytraHudController {
    /**
     * -1 is the unknown key code, so the player has to bind this key in the controls menu.
     */
    private static final KeyMapping TOGGLE_HUD_KEY = new KeyMapping(
            "elytrahud.key.toggle_hud",
            InputConstants.Type.KEYSYM,
            -1,
            KeyMapping.Category.MISC
    );
    private static final KeyMapping OPEN_SETTINGS_KEY = new KeyMapping(
            "elytrahud.key.open_settings",
            InputConstants.Type.KEYSYM,
            -1,
            KeyMapping.Category.MISC
    );

    /**
     * Deferred flag, so a request made from chat waits until the chat screen has closed instead of
     * being lost.
     */
    private static boolean pendingOpenSettings;

    private NeoForgeElytraHudController() {
    }

    public static void registerKeyMappings(Consumer<KeyMapping> registrar) {
        registrar.accept(TOGGLE_HUD_KEY);
        registrar.accept(OPEN_SETTINGS_KEY);
    }

    public static void requestOpenSettings() {
        pendingOpenSettings = true;
    }

    public static void onClientTick(Minecraft minecraft) {
        if (minecraft == null) {
            return;
        }
        // Drains every queued press, so two presses in one tick toggle the HUD twice and leave it
        // unchanged.
        while (TOGGLE_HUD_KEY.consumeClick()) {
            toggle(minecraft);
        }
        while (OPEN_SETTINGS_KEY.consumeClick()) {
            pendingOpenSettings = true;
        }
        if (pendingOpenSettings && minecraft.gui.screen() == null) {
            pendingOpenSettings = false;
            minecraft.gui.setScreen(new NeoForgeElytraHudConfigScreen(null));
        }
    }

    private static void toggle(Minecraft minecraft) {
        ElytraHudCommon.mutateConfig(config -> config.enabled = !config.enabled);
        // Reads the stored state back after the change, so the message matches what was actually
        // saved.
        boolean now = ElytraHudCommon.getConfigSnapshot().enabled;
        if (minecraft.player != null) {
            minecraft.player.sendOverlayMessage(Component.translatable(now
                    ? "elytrahud.message.toggled_on"
                    : "elytrahud.message.toggled_off"));
        }
    }
}
