// Stand-in for Minecraft's renderer: records each draw call as one line of text, in screen pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> lines = new ArrayList<>();
    private final int width;
    private final int height;

    /**
     * The size is fixed here, while Minecraft takes it from the window's scaled size.
     */
    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public List<String> lines() {
        return lines;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        lines.add("fill " + at(x0, y0) + " " + at(x1, y1) + " " + hex(color));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        lines.add("gradient " + at(x0, y0) + " " + at(x1, y1) + " " + hex(top) + " " + hex(bottom));
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add("item " + stack.getItem().name() + " damage " + stack.getDamageValue() + " " + at(x, y));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        // The shadow flag is dropped, so shadowed and plain text record alike, though Minecraft
        // draws the shadow.
        lines.add("text " + at(x, y) + " " + hex(color) + " " + text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        lines.add("scissor " + at(x0, y0) + " " + at(x1, y1));
    }

    public void disableScissor() {
        lines.add("scissor off");
    }

    private String at(int x, int y) {
        Vector2f point = pose.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
