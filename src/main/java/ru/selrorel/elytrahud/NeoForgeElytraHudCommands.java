/*
 * Builds a client-side Brigadier command tree under a root name chosen by the caller. Its
 * subcommands open the settings screen, print status, reload or reset the config, and change
 * single config fields. Each setting subcommand hands a setter lambda to
 * ElytraHudCommon.mutateConfig and then reports the new value in the local player's chat through
 * sendMessage. Every executor returns 1, Brigadier's count for one successful run.
 */
package ru.selrorel.elytrahud;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class NeoForgeElytraHudCommands {
    private NeoForgeElytraHudCommands() {
    }

    /**
     * Running the bare root does the same as "open". Each setting is a separate literal child, so
     * the order of the then calls has no effect on parsing.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> createRoot(String rootLiteral) {
        return Commands.literal(rootLiteral)
                .executes(context -> openSettings())
                .then(Commands.literal("open").executes(context -> openSettings()))
                .then(Commands.literal("status").executes(context -> sendStatus()))
                .then(Commands.literal("reload").executes(context -> {
                    ElytraHudCommon.reloadConfig();
                    sendMessage(Component.translatable("elytrahud.command.reloaded"));
                    return 1;
                }))
                .then(Commands.literal("reset").executes(context -> {
                    // This writes the default config straight to storage with no confirmation. The
                    // screen's Reset button, by contrast, saves nothing until Done is pressed.
                    ElytraHudCommon.saveConfig(ElytraHudConfig.defaults());
                    sendMessage(Component.translatable("elytrahud.command.reset"));
                    return 1;
                }))
                .then(boolSetting("enabled", "elytrahud.config.enabled", (c, v) -> c.enabled = v))
                .then(boolSetting("showIcon", "elytrahud.config.show_icon", (c, v) -> c.showIcon = v))
                .then(boolSetting("showBar", "elytrahud.config.show_bar", (c, v) -> c.showDurabilityBar = v))
                .then(boolSetting("showRockets", "elytrahud.config.show_rockets", (c, v) -> c.showRockets = v))
                .then(boolSetting("showSpeed", "elytrahud.config.show_speed", (c, v) -> c.showSpeed = v))
                .then(boolSetting("colorByDurability", "elytrahud.config.color_by_durability", (c, v) -> c.colorByDurability = v))
                .then(boolSetting("lowWarning", "elytrahud.config.low_warning", (c, v) -> c.lowDurabilityWarning = v))
                .then(intSetting("scale", "elytrahud.config.scale", 50, 200, (c, v) -> c.scale = v))
                .then(intSetting("backgroundOpacity", "elytrahud.config.background_opacity", 0, 255, (c, v) -> c.backgroundOpacity = v))
                .then(intSetting("xOffset", "elytrahud.config.x_offset", 0, 400, (c, v) -> c.xOffset = v))
                .then(intSetting("yOffset", "elytrahud.config.y_offset", 0, 400, (c, v) -> c.yOffset = v))
                .then(intSetting("lowThreshold", "elytrahud.config.low_threshold", 0, 100, (c, v) -> c.lowDurabilityPercent = v))
                .then(visibilityCommand())
                .then(anchorCommand())
                .then(readoutCommand());
    }

    /**
     * Only a flag is set here. The screen itself is opened by the controller on a later client
     * tick, once no screen such as chat is showing.
     */
    private static int openSettings() {
        NeoForgeElytraHudController.requestOpenSettings();
        sendMessage(Component.translatable("elytrahud.command.opened"));
        return 1;
    }

    private static int sendStatus() {
        sendMessage(ElytraHudCommon.statusComponent());
        return 1;
    }

    /**
     * Builds "<name> <true|false>". The bare literal has no executor, so Brigadier rejects it as
     * incomplete. The reply uses the shared "updated" key, filled with the setting's label and its
     * on/off text.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> boolSetting(String name, String labelKey, BoolSetter setter) {
        return Commands.literal(name)
                .then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(context -> {
                            // Copied into a local so the mutateConfig lambda can capture it.
                            boolean value = BoolArgumentType.getBool(context, "value");
                            ElytraHudCommon.mutateConfig(config -> setter.set(config, value));
                            sendMessage(Component.translatable(
                                    "elytrahud.command.updated",
                                    Component.translatable(labelKey),
                                    ElytraHudCommon.onOff(value)
                            ));
                            return 1;
                        }));
    }

    /**
     * Passing min and max to IntegerArgumentType makes Brigadier reject out-of-range input before
     * the executor runs. For example, "scale 300" fails because the maximum is 200, so the setter
     * only ever receives values inside the range. Unlike boolSetting, the reply uses labelKey
     * itself as the message format, with the value as its argument.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> intSetting(
            String name,
            String labelKey,
            int min,
            int max,
            IntSetter setter
    ) {
        return Commands.literal(name)
                .then(Commands.argument("value", IntegerArgumentType.integer(min, max))
                        .executes(context -> {
                            int value = IntegerArgumentType.getInteger(context, "value");
                            ElytraHudCommon.mutateConfig(config -> setter.set(config, value));
                            sendMessage(Component.translatable(labelKey, value));
                            return 1;
                        }));
    }

    /**
     * Adds one literal per enum constant, named by its id(), so a new ElytraHudVisibility constant
     * becomes a subcommand without editing this method. Each lambda captures that iteration's
     * constant.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> visibilityCommand() {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("visibility");
        for (ElytraHudVisibility value : ElytraHudVisibility.values()) {
            root.then(Commands.literal(value.id()).executes(context -> {
                ElytraHudCommon.mutateConfig(config -> config.visibility = value);
                sendMessage(Component.translatable("elytrahud.config.visibility", Component.translatable(value.translationKey())));
                return 1;
            }));
        }
        return root;
    }

    /**
     * The literal is "position", but it writes the anchor field. Subcommands come from
     * ElytraHudAnchor ids, in the same way as visibilityCommand.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> anchorCommand() {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("position");
        for (ElytraHudAnchor value : ElytraHudAnchor.values()) {
            root.then(Commands.literal(value.id()).executes(context -> {
                ElytraHudCommon.mutateConfig(config -> config.anchor = value);
                sendMessage(Component.translatable("elytrahud.config.anchor", Component.translatable(value.translationKey())));
                return 1;
            }));
        }
        return root;
    }

    /**
     * Builds "readout <id>" from the DurabilityReadout constants, in the same pattern as
     * visibility and position.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> readoutCommand() {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("readout");
        for (DurabilityReadout value : DurabilityReadout.values()) {
            root.then(Commands.literal(value.id()).executes(context -> {
                ElytraHudCommon.mutateConfig(config -> config.durabilityReadout = value);
                sendMessage(Component.translatable("elytrahud.config.readout", Component.translatable(value.translationKey())));
                return 1;
            }));
        }
        return root;
    }

    /**
     * With no player, the message is dropped silently. The config change that came before it has
     * still been applied.
     */
    private static void sendMessage(Component component) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.player.sendSystemMessage(component);
        }
    }

    /**
     * Lets each boolSetting call name the field it writes while taking a primitive boolean.
     * IntSetter plays the same role for ints.
     */
    @FunctionalInterface
    private interface BoolSetter {
        void set(ElytraHudConfig config, boolean value);
    }

    @FunctionalInterface
    private interface IntSetter {
        void set(ElytraHudConfig config, int value);
    }
}
