/*
 * Client-only entry point that wires per-tick HUD updates, client commands and the config screen.
 * Each post-tick event passes the current Minecraft instance to the controller. The same command
 * tree is registered twice, once under the mod id and once under the short alias "ehud".
 */
package ru.selrorel.elytrahud;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = ElytraHudCommon.MOD_ID, dist = Dist.CLIENT)
public final class ElytraHudClient {
    public ElytraHudClient(ModContainer container) {
        NeoForge.EVENT_BUS.addListener(ElytraHudClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(ElytraHudClient::onRegisterClientCommands);
        // The mod list's config button opens the screen and gives it the calling screen as its
        // parent.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (minecraft, parent) -> new NeoForgeElytraHudConfigScreen(parent));
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        NeoForgeElytraHudController.onClientTick(Minecraft.getInstance());
    }

    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(NeoForgeElytraHudCommands.createRoot(ElytraHudCommon.MOD_ID));
        event.getDispatcher().register(NeoForgeElytraHudCommands.createRoot("ehud"));
    }
}
