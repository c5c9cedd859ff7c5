/*
 * Hooks the mod into NeoForge's client registration events: key mappings are registered through
 * the controller, and a GUI layer named "hud" under the mod id is added that calls
 * ElytraHudRenderer.render each time it draws.
 */
package ru.selrorel.elytrahud;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Dist.CLIENT limits this subscriber to the client, so these key and GUI registrations never run
 * on a dedicated server.
 */
@EventBusSubscriber(modid = ElytraHudCommon.MOD_ID, value = Dist.CLIENT)
public final class NeoForgeElytraHudModEvents {
    private NeoForgeElytraHudModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The event's register method is passed as a callback, so the controller chooses the
        // mappings while the event performs the registration.
        NeoForgeElytraHudController.registerKeyMappings(event::register);
    }

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Placed above CHAT, the layer draws over chat. The delta tracker is ignored, so rendering
        // gets no partial-tick value.
        event.registerAbove(
                VanillaGuiLayers.CHAT,
                Identifier.fromNamespaceAndPath(ElytraHudCommon.MOD_ID, "hud"),
                (guiGraphics, deltaTracker) -> ElytraHudRenderer.render(guiGraphics)
        );
    }
}
