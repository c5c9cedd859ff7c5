/*
 * Draws a mock scene for the config screen: a black frame, a grey bezel, a sky gradient over
 * ground and a faint crosshair. The real HUD renderer is then run on fixed sample data, clipped to
 * the inner area. The sample is a gliding elytra at 337 of 432 durability with 24 rockets and
 * speed 58. Item stacks are built on first use and reused on later frames.
 */
package ru.selrorel.elytrahud;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ElytraHudPreview {
    private static final int FRAME = 0xFF000000;
    private static final int BEZEL = 0xFF3C444C;
    private static final int SKY_TOP = 0xFF3C5066;
    private static final int SKY_BOTTOM = 0xFF233444;
    private static final int GROUND = 0xFF3C5A34;
    private static final int CROSSHAIR = 0x55C8C8C8;
    /**
     * Scale cap passed to the renderer for the preview area.
     */
    private static final float PREVIEW_MAX_SCALE = 2.0F;

    private static final ElytraHudData SAMPLE = new ElytraHudData(true, true, 337, 432, 24, 58);

    private static ItemStack previewElytra;
    private static ItemStack previewRocket;

    private ElytraHudPreview() {
    }

    public static void render(GuiGraphicsExtractor g, Font font, ElytraHudConfig config, int x, int y, int width, int height) {
        g.fill(x, y, x + width, y + height, FRAME);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, BEZEL);

        // A two-pixel border is kept around the scene; a box too small for it draws only the
        // border.
        int innerX = x + 2;
        int innerY = y + 2;
        int innerWidth = width - 4;
        int innerHeight = height - 4;
        if (innerWidth <= 0 || innerHeight <= 0) {
            return;
        }

        // The horizon sits 62% of the way down: an inner height of 100 puts it at innerY + 62.
        int horizon = innerY + Math.round(innerHeight * 0.62F);
        g.fillGradient(innerX, innerY, innerX + innerWidth, horizon, SKY_TOP, SKY_BOTTOM);
        g.fill(innerX, horizon, innerX + innerWidth, innerY + innerHeight, GROUND);

        int centerX = innerX + innerWidth / 2;
        int centerY = innerY + innerHeight / 2;
        // Seven-pixel horizontal and vertical strokes centred on the middle pixel.
        g.fill(centerX - 3, centerY, centerX + 4, centerY + 1, CROSSHAIR);
        g.fill(centerX, centerY - 3, centerX + 1, centerY + 4, CROSSHAIR);

        // The scissor stops large offsets or scales from drawing outside the preview box, and it
        // is paired with disableScissor below.
        g.enableScissor(innerX, innerY, innerX + innerWidth, innerY + innerHeight);
        ElytraHudRenderer.renderInto(
                g,
                font,
                config,
                SAMPLE,
                previewElytra(),
                previewRocket(),
                innerX,
                innerY,
                innerWidth,
                innerHeight,
                PREVIEW_MAX_SCALE);
        g.disableScissor();
    }

    private static ItemStack previewElytra() {
        ItemStack stack = previewElytra;
        if (stack == null) {
            stack = new ItemStack(Items.ELYTRA);
            if (stack.isDamageableItem()) {
                // The damage is set so the stack's own bar matches SAMPLE: (1 - 337/432) of a 432
                // maximum rounds to 95.
                stack.setDamageValue(Math.round(stack.getMaxDamage() * (1.0F - SAMPLE.fraction())));
            }
            previewElytra = stack;
        }
        return stack;
    }

    private static ItemStack previewRocket() {
        ItemStack stack = previewRocket;
        if (stack == null) {
            stack = new ItemStack(Items.FIREWORK_ROCKET);
            previewRocket = stack;
        }
        return stack;
    }
}
