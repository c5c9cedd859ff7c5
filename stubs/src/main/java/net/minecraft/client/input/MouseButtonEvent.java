// Stand-in for Minecraft's mouse click: where it was.
package net.minecraft.client.input;

/**
 * Carries no button here, unlike Minecraft's event, which also says which button.
 */
public record MouseButtonEvent(double x, double y) {
}
