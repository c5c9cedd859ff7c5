// Stand-in for NeoForge: keeps the GUI layers in drawing order, the vanilla chat layer first.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event {
    private final List<Identifier> order = new ArrayList<>(List.of(VanillaGuiLayers.CHAT));
    private final Map<Identifier, GuiLayer> layers = new HashMap<>();

    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        order.add(order.indexOf(other) + 1, id);
        layers.put(id, layer);
    }

    /** The mods' layers in drawing order; the stand-in draws no vanilla layer. */
    public List<GuiLayer> layers() {
        List<GuiLayer> result = new ArrayList<>();
        for (Identifier id : order) {
            GuiLayer layer = layers.get(id);
            if (layer != null) {
                result.add(layer);
            }
        }
        return result;
    }
}
