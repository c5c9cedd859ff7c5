// Stand-in for Minecraft's command source: whoever runs a command.
package net.minecraft.commands;

public class CommandSourceStack {
}
