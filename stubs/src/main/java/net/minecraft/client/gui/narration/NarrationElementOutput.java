// Stand-in for Minecraft's narration output; the stand-in narrates nothing.
package net.minecraft.client.gui.narration;

/**
 * Declares no methods here, unlike Minecraft's, which has add and nest.
 */
public interface NarrationElementOutput {
}
