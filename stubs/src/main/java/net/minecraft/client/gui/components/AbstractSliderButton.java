// Stand-in for Minecraft's slider: a value from 0 to 1 set by a click along its track.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    private static final int HANDLE = 8;

    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int handleX = getX() + (int) (value * (getWidth() - HANDLE));
        g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
        g.fill(handleX, getY(), handleX + HANDLE, getY() + getHeight(), 0xFFC0C0C0);
        g.centeredText(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        value = Math.max(0.0, Math.min(1.0, (event.x() - (getX() + HANDLE / 2.0)) / (getWidth() - HANDLE)));
        // Runs on every click, while Minecraft's slider calls applyValue only when the value
        // changed.
        applyValue();
        updateMessage();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
