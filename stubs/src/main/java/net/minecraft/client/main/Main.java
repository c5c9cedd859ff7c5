// Stand-in for Minecraft's client main: does NeoForge's part in loading the mod, then takes a
// player's actions from standard input, one a line.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import ru.selrorel.elytrahud.ElytraHud;
import ru.selrorel.elytrahud.ElytraHudClient;
import ru.selrorel.elytrahud.ElytraHudCommon;
import ru.selrorel.elytrahud.NeoForgeElytraHudModEvents;

public final class Main {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final ModContainer container = new ModContainer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, KeyMapping> keys = new HashMap<>();
    private final List<GuiLayer> layers;
    private Screen shownScreen;
    private int mouseX;
    private int mouseY;

    /** Loads the mod from the game directory as NeoForge does. */
    public Main(Path gameDir) throws IOException {
        FMLPaths.loadAbsolutePaths(gameDir);
        minecraft.player = new LocalPlayer();
        new ElytraHud();
        new ElytraHudClient(container);
        Language.getInstance().load(ElytraHudCommon.MOD_ID);
        container.getEventBus().register(NeoForgeElytraHudModEvents.class);
        for (KeyMapping key : container.getEventBus().post(new RegisterKeyMappingsEvent()).keyMappings) {
            keys.put(key.getName(), key);
        }
        layers = container.getEventBus().post(new RegisterGuiLayersEvent()).layers();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws IOException {
        // Only a --gameDir pair given as the first two arguments is read, or else the working
        // directory is used, unlike Minecraft's main, which parses many launch options.
        Main game = new Main(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // No window or game loop starts, unlike Minecraft; each input line is one player action,
        // until end of input or a line reading quit.
        for (String line = input.readLine(); line != null && !line.equals("quit"); line = input.readLine()) {
            game.act(line.trim());
        }
    }

    /** One action of the player, then one client tick. */
    public void act(String line) {
        String[] word = line.split(" +");
        LocalPlayer player = minecraft.player;
        switch (word[0]) {
            case "key" -> keys.get("elytrahud.key." + word[1]).click();
            case "frame" -> frame();
            case "click" -> {
                mouseX = Integer.parseInt(word[1]);
                mouseY = Integer.parseInt(word[2]);
                minecraft.gui.screen().mouseClicked(new MouseButtonEvent(mouseX, mouseY), false);
            }
            case "scroll" -> minecraft.gui.screen().mouseScrolled(Double.parseDouble(word[1]),
                    Double.parseDouble(word[2]), 0, Double.parseDouble(word[3]));
            case "mods" -> minecraft.gui.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                    .createScreen(minecraft, new Screen(Component.literal("Mods"))));
            case "wear" -> {
                ItemStack elytra = new ItemStack(Items.ELYTRA);
                elytra.setDamageValue(Integer.parseInt(word[1]));
                player.setItemSlot(EquipmentSlot.CHEST, elytra);
            }
            case "unwear" -> player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            case "rockets" -> player.getInventory().setItem(Integer.parseInt(word[1]),
                    new ItemStack(Items.FIREWORK_ROCKET, Integer.parseInt(word[2])));
            case "offhand" -> player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.FIREWORK_ROCKET, Integer.parseInt(word[1])));
            case "glide" -> player.setFallFlying(word[1].equals("on"));
            case "motion" -> player.setDeltaMovement(new Vec3(Double.parseDouble(word[1]),
                    Double.parseDouble(word[2]), Double.parseDouble(word[3])));
            case "f3" -> minecraft.getDebugOverlay().toggleOverlay();
            default -> {
                if (!line.startsWith("/")) {
                    System.out.println("[game] unknown action: " + line);
                    return;
                }
                try {
                    dispatcher.execute(line.substring(1), new CommandSourceStack());
                } catch (CommandSyntaxException exception) {
                    System.out.println("[chat] error: " + exception.getMessage());
                }
            }
        }
        // One client tick follows each handled action, where Minecraft ticks twenty times a second
        // on its own; an unknown action returns before this and ticks nothing.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (minecraft.gui.screen() != shownScreen) {
            shownScreen = minecraft.gui.screen();
            System.out.println("[screen] " + (shownScreen == null ? "none" : shownScreen.getTitle().getString()));
        }
    }

    private void frame() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        for (GuiLayer layer : layers) {
            layer.render(g, DeltaTracker.ONE);
        }
        if (minecraft.gui.screen() != null) {
            // The screen gets the last clicked position as the mouse and a partial tick of 0,
            // where Minecraft passes the real pointer.
            minecraft.gui.screen().extractRenderState(g, mouseX, mouseY, 0.0F);
        }
        g.lines().forEach(System.out::println);
    }
}
