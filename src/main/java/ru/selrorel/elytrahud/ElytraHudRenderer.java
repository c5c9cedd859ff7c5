/*
 * Draws the flight HUD as one padded row of segments (elytra icon, durability, rockets, speed) on
 * an optional translucent panel. render reads one config snapshot and one collected data frame,
 * then stops early when the HUD is disabled, the debug screen is open or the visibility mode rules
 * it out. renderInto measures a Layout in unscaled units, picks a scale that fits the target area
 * and positions the panel through the anchor. drawPanel then draws in that local space, stepping
 * through the same segment widths the layout measured. Two lazily built static item stacks are
 * shared across calls, and the sample elytra's damage is rewritten on every use.
 */
package ru.selrorel.elytrahud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3x2fStack;

/**
 * The in-flight overlay: a configurable row of elytra icon, durability, rockets and speed,
 * drawn on its own small panel.
 */
public final class ElytraHudRenderer {
    /**
     * Padding on every side of the panel; it is also where the first segment starts, so panel size
     * is content size plus 2 * PAD on each axis.
     */
    private static final int PAD = 4;
    private static final int ICON = 16;
    private static final int SEG_GAP = 6;
    private static final int ICON_TEXT_GAP = 2;
    /**
     * When the bar is shown, the durability segment is never narrower than this.
     */
    private static final int BAR_W = 66;
    private static final int BAR_H = 6;
    /**
     * Low durability pulses toward this colour rather than switching to it outright.
     */
    private static final int WARNING_COLOR = 0xFF_FF_30_30;
    private static final int TRACK_COLOR = 0x90_00_00_00;
    private static final int PLACEHOLDER_TEXT = 0xFF_B0_B0_B0;

    /** A sample elytra shown when none is worn. Built lazily on first use. */
    private static ItemStack sampleElytra;
    /** A firework rocket icon. Built lazily on first use. */
    private static ItemStack rocketIcon;

    /**
     * All members are static, so no instance is ever needed.
     */
    private ElytraHudRenderer() {
    }

    /** Renders the HUD into the full-screen GUI graphics. */
    public static void render(GuiGraphicsExtractor guiGraphics) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            return;
        }

        // Read once, so every check and drawing step in this frame sees the same settings.
        ElytraHudConfig config = ElytraHudCommon.getConfigSnapshot();
        if (!config.enabled) {
            return;
        }
        // Stay hidden while the F3 debug screen is open.
        if (minecraft.getDebugOverlay() != null && minecraft.getDebugOverlay().showDebugScreen()) {
            return;
        }

        ElytraHudData data = ElytraHudCollector.collect(minecraft);
        if (!shouldShow(config, data)) {
            return;
        }

        // The worn elytra when there is one, otherwise a sample stands in.
        ItemStack elytra = data.hasElytra && minecraft.player != null
                ? minecraft.player.getItemBySlot(EquipmentSlot.CHEST)
                : sampleElytra(data);
        // The whole GUI is the area and the cap is effectively unlimited, so only the configured
        // scale and the fit-to-area limit can shrink the panel.
        renderInto(guiGraphics, minecraft.font, config, data,
                elytra, rocketIcon(),
                0, 0, guiGraphics.guiWidth(), guiGraphics.guiHeight(),
                Float.MAX_VALUE);
    }

    /** Whether the HUD should show at all for this configuration and frame. */
    public static boolean shouldShow(ElytraHudConfig config, ElytraHudData data) {
        // The switch covers every visibility mode, so adding a mode forces a decision here.
        return switch (config.visibility) {
            case ALWAYS -> true;
            case EQUIPPED -> data.hasElytra;
            case GLIDING -> data.gliding;
        };
    }

    /** Renders the HUD scaled to fit inside an area. */
    public static void renderInto(GuiGraphicsExtractor g, Font font, ElytraHudConfig config, ElytraHudData data,
            ItemStack elytra, ItemStack rocket, int areaLeft, int areaTop, int areaWidth, int areaHeight, float maxScale) {

        Layout layout = layout(font, config, data);
        if (layout.segments.isEmpty()) {
            return;
        }

        // Scale that fits the whole panel in the area; e.g. area 320x240 and panel 160x24 give
        // min(2.0, 10.0) = 2.0, and a config scale of 150 then yields 1.5.
        float fit = Math.min(areaWidth / (float) layout.panelWidth, areaHeight / (float) layout.panelHeight);
        float scale = Math.min(Math.min(config.scale / 100.0F, fit), maxScale);

        int panelWidth = Math.round(layout.panelWidth * scale);
        int panelHeight = Math.round(layout.panelHeight * scale);
        // Offsets are clamped so the scaled panel stays inside the area; Math.max(0, ...) keeps
        // the upper bound valid when rounding makes the panel slightly larger than the area.
        int offsetX = clamp(config.xOffset, 0, Math.max(0, areaWidth - panelWidth));
        int offsetY = clamp(config.yOffset, 0, Math.max(0, areaHeight - panelHeight));
        int originX = areaLeft + config.anchor.originX(areaWidth, panelWidth, offsetX);
        int originY = areaTop + config.anchor.originY(areaHeight, panelHeight, offsetY);

        // Push and pop are paired so the translate and scale apply only to this panel; drawPanel
        // works in unscaled panel coordinates starting at (0, 0).
        Matrix3x2fStack pose = g.pose();
        pose.pushMatrix();
        pose.translate(originX, originY);
        pose.scale(scale, scale);
        drawPanel(g, font, config, data, elytra, rocket, layout);
        pose.popMatrix();
    }

    private static void drawPanel(GuiGraphicsExtractor g, Font font, ElytraHudConfig config, ElytraHudData data,
            ItemStack elytra, ItemStack rocket, Layout layout) {

        // With zero opacity no background, top highlight or bottom shadow line is drawn.
        if (config.backgroundOpacity > 0) {
            int background = ElytraHudColors.withAlpha(0x000000, config.backgroundOpacity);
            g.fill(0, 0, layout.panelWidth, layout.panelHeight, background);
            g.fill(0, 0, layout.panelWidth, 1, 0x18FFFFFF);
            g.fill(0, layout.panelHeight - 1, layout.panelWidth, layout.panelHeight, 0x40000000);
        }

        // Forces full alpha so a translucent configured colour still draws opaque text.
        int secondaryColor = 0xFF000000 | (config.textColor & 0xFFFFFF);
        int x = PAD;
        // x advances by each segment's width plus SEG_GAP, matching the sum in layout, so the last
        // segment ends exactly PAD short of the panel's right edge.
        for (Segment segment : layout.segments) {
            switch (segment.kind) {
                case ICON -> g.item(elytra, x, PAD + (layout.rowHeight - ICON) / 2);
                case DURABILITY -> drawDurability(g, font, config, data, x, layout.rowHeight, segment);
                case ROCKETS -> {
                    // Centres text vertically in the row; e.g. rowHeight 16 and lineHeight 9 put
                    // it at PAD + 3.
                    int baseline = PAD + (layout.rowHeight - font.lineHeight) / 2;
                    g.item(rocket, x, PAD + (layout.rowHeight - ICON) / 2);
                    g.text(font, segment.text, x + ICON + ICON_TEXT_GAP, baseline, secondaryColor, true);
                }
                case SPEED -> {
                    int baseline = PAD + (layout.rowHeight - font.lineHeight) / 2;
                    g.text(font, segment.text, x, baseline, secondaryColor, true);
                }
            }
            x += segment.width + SEG_GAP;
        }
    }

    /**
     * The durability segment: a bar with the readout centred on it, or the readout alone.
     */
    private static void drawDurability(GuiGraphicsExtractor g, Font font, ElytraHudConfig config, ElytraHudData data,
            int x, int rowHeight, Segment segment) {

        if (config.showDurabilityBar) {
            // Centres the bar in its segment, which is wider than BAR_W when the readout text is
            // wider than the bar.
            int barX = x + (segment.width - BAR_W) / 2;
            int barY = PAD + (rowHeight - BAR_H) / 2;
            g.fill(barX, barY, barX + BAR_W, barY + BAR_H, TRACK_COLOR);

            if (data.hasDurability()) {
                // Fill length scales with the fraction; e.g. 0.5 gives round(33.0) = 33 of 66
                // pixels.
                int fillWidth = Math.round(BAR_W * data.fraction());
                // A zero-width fill would have no visible pixels, so both fill rectangles are
                // skipped.
                if (fillWidth > 0) {
                    int color = barColor(config, data);
                    g.fill(barX, barY, barX + fillWidth, barY + BAR_H, color);
                    // A brighter top line on the fill.
                    g.fill(barX, barY, barX + fillWidth, barY + 1, ElytraHudColors.lerp(color, 0xFF_FF_FF_FF, 0.25F));
                }
            }

            if (segment.text != null) {
                int textX = x + (segment.width - font.width(segment.text)) / 2;
                int textY = PAD + (rowHeight - font.lineHeight) / 2;
                g.text(font, segment.text, textX, textY, 0xFF_FF_FF_FF, true);
            }
        } else if (segment.text != null) {
            int textY = PAD + (rowHeight - font.lineHeight) / 2;
            // Without a bar the readout carries the colour itself, grey when no elytra is worn.
            int color = data.hasElytra ? barColor(config, data) : PLACEHOLDER_TEXT;
            g.text(font, segment.text, x, textY, color, true);
        }
    }

    /**
     * Base colour is the durability gradient or the opaque text colour; when durability is low it
     * is blended toward the warning colour over time.
     */
    private static int barColor(ElytraHudConfig config, ElytraHudData data) {
        int base = config.colorByDurability
                ? ElytraHudColors.durability(data.fraction())
                : 0xFF000000 | (config.textColor & 0xFFFFFF);
        if (config.lowDurabilityWarning && data.isLow(config.lowDurabilityPercent)) {
            // Pulse toward the warning colour rather than painting it flat.
            float t = (System.currentTimeMillis() % 900) / 900.0F;
            float pulse = 0.5F + 0.5F * (float) Math.sin(t * Math.PI * 2.0);
            return ElytraHudColors.lerp(base, WARNING_COLOR, pulse * 0.8F);
        }
        return base;
    }

    /**
     * The HUD's local geometry: the panel is padded content in one row.
     */
    private static Layout layout(Font font, ElytraHudConfig config, ElytraHudData data) {
        // Segment order here fixes the left-to-right drawing order in drawPanel.
        List<Segment> segments = new ArrayList<>(4);
        if (config.showIcon) {
            segments.add(new Segment(SegmentKind.ICON, ICON, null));
        }

        Component durabilityText = durabilityText(config, data);
        if (config.showDurabilityBar || durabilityText != null) {
            // The text is non-null in the no-bar branch, because the enclosing condition only
            // admits that branch when text exists.
            int width = config.showDurabilityBar
                    ? Math.max(BAR_W, durabilityText != null ? font.width(durabilityText) : 0)
                    : font.width(durabilityText);
            segments.add(new Segment(SegmentKind.DURABILITY, width, durabilityText));
        }

        if (config.showRockets) {
            Component rockets = Component.literal(Integer.toString(data.rockets));
            segments.add(new Segment(SegmentKind.ROCKETS, ICON + ICON_TEXT_GAP + font.width(rockets), rockets));
        }

        if (config.showSpeed) {
            Component speed = Component.translatable("elytrahud.hud.speed", data.speed);
            segments.add(new Segment(SegmentKind.SPEED, font.width(speed), speed));
        }

        // The row is as tall as its tallest element; e.g. icon, bar and text give max(16, 6, 9) =
        // 16. It stays 0 only when no segment was added, and renderInto then draws nothing.
        int rowHeight = 0;
        if (config.showIcon || config.showRockets) {
            rowHeight = ICON;
        }
        if (config.showDurabilityBar) {
            rowHeight = Math.max(rowHeight, BAR_H);
        }
        if (durabilityText != null || config.showSpeed) {
            rowHeight = Math.max(rowHeight, font.lineHeight);
        }
        if (rowHeight == 0) {
            rowHeight = font.lineHeight;
        }

        // Gaps go only between segments: icon (16) plus bar (66) plus one gap (6) is 88, so the
        // panel is 96 wide.
        int contentWidth = 0;
        for (int i = 0; i < segments.size(); i++) {
            contentWidth += segments.get(i).width;
            if (i > 0) {
                contentWidth += SEG_GAP;
            }
        }

        return new Layout(segments, contentWidth + PAD * 2, rowHeight + PAD * 2, rowHeight);
    }

    private static Component durabilityText(ElytraHudConfig config, ElytraHudData data) {
        // With no elytra a "no elytra" label replaces any numeric readout whenever the bar or a
        // readout is enabled.
        if (!data.hasElytra) {
            boolean show = config.showDurabilityBar || config.durabilityReadout != DurabilityReadout.HIDDEN;
            return show ? Component.translatable("elytrahud.hud.no_elytra") : null;
        }
        return switch (config.durabilityReadout) {
            // Rounds to the nearest whole percent; e.g. a fraction of 0.437 shows "44%".
            case PERCENT -> Component.literal(Math.round(data.fraction() * 100.0F) + "%");
            case VALUE -> Component.literal(data.durability + "/" + data.maxDurability);
            case HIDDEN -> null;
        };
    }

    /** A sample elytra damaged to match the current durability fraction. */
    private static ItemStack sampleElytra(ElytraHudData data) {
        // One stack is reused across frames, and its damage is reset on every call to track the
        // current fraction; e.g. max 432 at fraction 0.25 gives damage round(324.0) = 324.
        ItemStack stack = sampleElytra;
        if (stack == null) {
            stack = new ItemStack(Items.ELYTRA);
            sampleElytra = stack;
        }
        if (stack.isDamageableItem()) {
            int max = stack.getMaxDamage();
            stack.setDamageValue(Math.round(max * (1.0F - data.fraction())));
        }
        return stack;
    }

    /**
     * Created once and then shared by every render call.
     */
    private static ItemStack rocketIcon() {
        ItemStack stack = rocketIcon;
        if (stack == null) {
            stack = new ItemStack(Items.FIREWORK_ROCKET);
            rocketIcon = stack;
        }
        return stack;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private enum SegmentKind {
        ICON, DURABILITY, ROCKETS, SPEED
    }

    /**
     * One measured piece of the row; text is null for the icon and for a hidden durability
     * readout.
     */
    private static final class Segment {
        private final SegmentKind kind;
        private final int width;
        private final Component text;

        private Segment(SegmentKind kind, int width, Component text) {
            this.kind = kind;
            this.width = width;
            this.text = text;
        }
    }

    /**
     * panelWidth and panelHeight include padding; rowHeight is the inner row height used for
     * vertical centring.
     */
    private static final class Layout {
        private final List<Segment> segments;
        private final int panelWidth;
        private final int panelHeight;
        private final int rowHeight;

        private Layout(List<Segment> segments, int panelWidth, int panelHeight, int rowHeight) {
            this.segments = segments;
            this.panelWidth = panelWidth;
            this.panelHeight = panelHeight;
            this.rowHeight = rowHeight;
        }
    }
}
