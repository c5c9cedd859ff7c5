// Stand-in for NeoForge: the ids of the vanilla GUI layers that mods register around.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier CHAT = Identifier.fromNamespaceAndPath("minecraft", "chat");

    private VanillaGuiLayers() {
    }
}
