// Stand-in for Minecraft's client: the one instance with its player, font, GUI and F3 screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }
}
