/*
 * Settings screen that edits a private working copy of the HUD config, shown with a live preview,
 * a scrollable column of controls and a footer of Reset, Done and Cancel. init places every
 * control at a logical, unscrolled y in one column and records it. Each frame, extractRenderState
 * subtracts scrollOffset, moves each widget into place or parks it at OFFSCREEN_Y, and draws them
 * clipped to the viewport. Widgets read and write config fields through lambdas, so the preview
 * changes at once. Only Done clamps and saves the copy. Cancel returns to the parent without
 * saving, and Reset opens a new screen seeded with defaults.
 */
package ru.selrorel.elytrahud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class NeoForgeElytraHudConfigScreen extends Screen {
    /**
     * Pixels kept at the left of a captioned row for its caption; the row's control starts at
     * contentLeft + 66.
     */
    private static final int CAPTION_WIDTH = 66;
    private static final int SCROLLBAR_WIDTH = 4;
    private static final int ROW_GAP = 6;
    private static final int CHIP_HEIGHT = 18;
    private static final int SEGMENT_HEIGHT = 18;
    private static final int GRID_HEIGHT = 30;
    private static final int SLIDER_HEIGHT = 18;
    private static final int CAPTION_COLOR = 0xFFBFC4CC;
    /**
     * A widget moved to this y can be neither seen nor clicked. Rendering and mouseClicked also
     * compare against this value to recognise parked widgets.
     */
    private static final int OFFSCREEN_Y = -10000;

    private final Screen parent;
    private final ElytraHudConfig initialConfig;
    /**
     * Stays null until the first init. After that it is the working copy that every control
     * mutates and the preview draws.
     */
    private ElytraHudConfig config;

    /**
     * scrollWidgets and scrollLogicalY are parallel lists: entry i of the second holds the
     * unscrolled y of widget i. Both must be filled only through add() so they stay aligned.
     */
    private final List<AbstractWidget> scrollWidgets = new ArrayList<>();
    private final List<Integer> scrollLogicalY = new ArrayList<>();
    private final List<Caption> captions = new ArrayList<>();
    /**
     * Footer buttons never scroll and are drawn outside the clipped viewport.
     */
    private final List<AbstractWidget> footerWidgets = new ArrayList<>();

    private int contentLeft;
    private int contentRight;
    private int previewLeft;
    private int previewTop;
    private int previewWidth;
    private int previewHeight;

    private int scrollAreaTop;
    private int scrollAreaBottom;
    private int contentHeight;
    /**
     * Pixels scrolled from the top, kept between 0 and contentHeight minus the viewport height by
     * clampScroll. It survives init on resize and is re-clamped there.
     */
    private double scrollOffset;

    public NeoForgeElytraHudConfigScreen(Screen parent) {
        // A null initialConfig makes init load the shared config snapshot instead.
        this(parent, null);
    }

    public NeoForgeElytraHudConfigScreen(Screen parent, ElytraHudConfig initialConfig) {
        super(Component.translatable("elytrahud.config.title"));
        this.parent = parent;
        // Copied so later edits on this screen cannot change the caller's object.
        this.initialConfig = initialConfig == null ? null : initialConfig.copy();
    }

    @Override
    protected void init() {
        // Runs again on every resize; the config is loaded from initialConfig or the shared
        // snapshot only the first time, so unsaved edits are kept.
        if (this.config == null) {
            this.config = initialConfig != null ? initialConfig.copy() : ElytraHudCommon.getConfigSnapshot();
        }
        this.scrollWidgets.clear();
        this.scrollLogicalY.clear();
        this.captions.clear();
        this.footerWidgets.clear();

        // Width minus 40, clamped to 300..360. A width of 854 gives 814, clamped to 360. A width
        // of 320 gives 280, raised to 300 even though it then overflows the screen.
        int contentWidth = Math.max(300, Math.min(360, this.width - 40));
        this.contentLeft = this.width / 2 - contentWidth / 2;
        this.contentRight = this.contentLeft + contentWidth;
        int controlLeft = this.contentLeft + CAPTION_WIDTH;
        // Leaves room for the caption and the scrollbar. With a width of 360: 360 - 66 - 4 - 4 =
        // 286.
        int controlWidth = contentWidth - CAPTION_WIDTH - SCROLLBAR_WIDTH - 4;

        this.previewLeft = this.contentLeft;
        this.previewTop = 22;
        this.previewWidth = contentWidth;
        // One sixth of the height, clamped to 34..56. A height of 480 gives 80, which becomes 56.
        this.previewHeight = Math.max(34, Math.min(56, this.height / 6));

        this.scrollAreaTop = this.previewTop + this.previewHeight + 8;
        int footerY = this.height - 28;
        // The viewport is kept at least 24 pixels tall, so on a very short window it can overlap
        // the footer instead of collapsing.
        this.scrollAreaBottom = Math.max(this.scrollAreaTop + 24, footerY - 6);

        int lineHeight = this.font.lineHeight;
        // Logical y of the next row. Each row advances it by its own height plus ROW_GAP.
        int ly = this.scrollAreaTop;

        add(new ElytraHudWidgets.ToggleChip(contentLeft, ly, contentWidth, CHIP_HEIGHT,
                Component.translatable("elytrahud.config.enabled"),
                () -> config.enabled, () -> config.enabled = !config.enabled), ly);
        ly += CHIP_HEIGHT + ROW_GAP;

        // Centres the caption on its row. With a 9-pixel font and an 18-pixel row, (18 - 9) / 2
        // gives a 4-pixel offset, since integer division drops the remainder.
        caption("elytrahud.caption.visibility", contentLeft, ly + (SEGMENT_HEIGHT - lineHeight) / 2);
        add(new ElytraHudWidgets.SegmentedSelector(controlLeft, ly, controlWidth, SEGMENT_HEIGHT,
                labels(ElytraHudVisibility.values().length, index -> ElytraHudVisibility.values()[index].translationKey()),
                () -> config.visibility.ordinal(),
                index -> config.visibility = ElytraHudVisibility.values()[index]), ly);
        ly += SEGMENT_HEIGHT + ROW_GAP;

        caption("elytrahud.caption.position", contentLeft, ly + (GRID_HEIGHT - lineHeight) / 2);
        add(new ElytraHudWidgets.AnchorGrid(controlLeft, ly, controlWidth, GRID_HEIGHT,
                () -> config.anchor, anchor -> config.anchor = anchor), ly);
        ly += GRID_HEIGHT + ROW_GAP;

        caption("elytrahud.caption.parts", contentLeft, ly + (CHIP_HEIGHT - lineHeight) / 2);
        int chipGap = 4;
        // Four chips share the width with three 4-pixel gaps. A control width of 286 gives (286 -
        // 12) / 4 = 68.
        int chipW = (controlWidth - chipGap * 3) / 4;
        add(partChip(controlLeft + (chipW + chipGap) * 0, ly, chipW, "elytrahud.part.icon", () -> config.showIcon, () -> config.showIcon = !config.showIcon), ly);
        add(partChip(controlLeft + (chipW + chipGap) * 1, ly, chipW, "elytrahud.part.bar", () -> config.showDurabilityBar, () -> config.showDurabilityBar = !config.showDurabilityBar), ly);
        add(partChip(controlLeft + (chipW + chipGap) * 2, ly, chipW, "elytrahud.part.rockets", () -> config.showRockets, () -> config.showRockets = !config.showRockets), ly);
        add(partChip(controlLeft + (chipW + chipGap) * 3, ly, chipW, "elytrahud.part.speed", () -> config.showSpeed, () -> config.showSpeed = !config.showSpeed), ly);
        ly += CHIP_HEIGHT + ROW_GAP;

        caption("elytrahud.caption.durability", contentLeft, ly + (SEGMENT_HEIGHT - lineHeight) / 2);
        add(new ElytraHudWidgets.SegmentedSelector(controlLeft, ly, controlWidth, SEGMENT_HEIGHT,
                labels(DurabilityReadout.values().length, index -> DurabilityReadout.values()[index].translationKey()),
                () -> config.durabilityReadout.ordinal(),
                index -> config.durabilityReadout = DurabilityReadout.values()[index]), ly);
        ly += SEGMENT_HEIGHT + ROW_GAP;

        add(new ElytraHudWidgets.ToggleChip(contentLeft, ly, contentWidth, CHIP_HEIGHT,
                Component.translatable("elytrahud.config.color_by_durability"),
                () -> config.colorByDurability, () -> config.colorByDurability = !config.colorByDurability), ly);
        ly += CHIP_HEIGHT + ROW_GAP;

        add(new ElytraHudWidgets.ToggleChip(contentLeft, ly, contentWidth, CHIP_HEIGHT,
                Component.translatable("elytrahud.config.low_warning"),
                () -> config.lowDurabilityWarning, () -> config.lowDurabilityWarning = !config.lowDurabilityWarning), ly);
        ly += CHIP_HEIGHT + ROW_GAP;

        // Slider ranges must match the command ranges.
        add(new IntSlider(contentLeft, ly, contentWidth, "elytrahud.config.scale",
                50, 200, config.scale, "%", value -> config.scale = value), ly);
        // Each slider takes its starting position from config once, here. After a resize it is
        // rebuilt from whatever the working copy then holds.
        ly += SLIDER_HEIGHT + ROW_GAP;
        add(new IntSlider(contentLeft, ly, contentWidth, "elytrahud.config.background_opacity",
                0, 255, config.backgroundOpacity, "", value -> config.backgroundOpacity = value), ly);
        ly += SLIDER_HEIGHT + ROW_GAP;
        add(new IntSlider(contentLeft, ly, contentWidth, "elytrahud.config.x_offset",
                0, 400, config.xOffset, "", value -> config.xOffset = value), ly);
        ly += SLIDER_HEIGHT + ROW_GAP;
        add(new IntSlider(contentLeft, ly, contentWidth, "elytrahud.config.y_offset",
                0, 400, config.yOffset, "", value -> config.yOffset = value), ly);
        ly += SLIDER_HEIGHT + ROW_GAP;
        add(new IntSlider(contentLeft, ly, contentWidth, "elytrahud.config.low_threshold",
                0, 100, config.lowDurabilityPercent, "%", value -> config.lowDurabilityPercent = value), ly);
        // No gap after the last slider, so contentHeight ends at its bottom edge.
        ly += SLIDER_HEIGHT;

        this.contentHeight = ly - scrollAreaTop;

        int actionsY = this.height - 26;
        // contentWidth is at least 300, so (contentWidth - 100) / 2 is at least 100 and this
        // always yields 96.
        int sideButtonWidth = Math.min(96, (contentWidth - 100) / 2);
        // Replaces this screen with a new one holding defaults and the same parent. Nothing is
        // stored until Done is pressed on that screen, and Cancel there discards the defaults.
        addFooter(Button.builder(Component.translatable("elytrahud.config.reset"),
                b -> minecraft.gui.setScreen(new NeoForgeElytraHudConfigScreen(parent, ElytraHudConfig.defaults())))
                .bounds(contentLeft, actionsY, sideButtonWidth, 20).build());
        addFooter(Button.builder(CommonComponents.GUI_DONE, b -> saveAndClose())
                .bounds(this.width / 2 - 45, actionsY, 90, 20).build());
        addFooter(Button.builder(CommonComponents.GUI_CANCEL, b -> onClose())
                .bounds(contentRight - sideButtonWidth, actionsY, sideButtonWidth, 20).build());

        // The viewport or contentHeight may have shrunk on resize, so an offset kept from before
        // could exceed the new maximum.
        scrollOffset = clampScroll(scrollOffset);
    }

    /**
     * Registers the widget for input and keeps the parallel lists aligned. The y given to the
     * constructor is overwritten every frame.
     */
    private void add(AbstractWidget widget, int logicalY) {
        scrollWidgets.add(widget);
        scrollLogicalY.add(logicalY);
        addRenderableWidget(widget);
    }

    private void addFooter(AbstractWidget widget) {
        footerWidgets.add(widget);
        addRenderableWidget(widget);
    }

    private ElytraHudWidgets.ToggleChip partChip(int x, int y, int width, String key, BooleanSupplier value, Runnable toggle) {
        return new ElytraHudWidgets.ToggleChip(x, y, width, CHIP_HEIGHT, Component.translatable(key), value, toggle);
    }

    private void caption(String key, int x, int logicalY) {
        captions.add(new Caption(Component.translatable(key), x, logicalY));
    }

    /**
     * Builds one translated label per index, from 0 to count - 1, in order.
     */
    private Component[] labels(int count, IntFunction<String> keyByIndex) {
        Component[] result = new Component[count];
        for (int i = 0; i < count; i++) {
            result[i] = Component.translatable(keyByIndex.apply(i));
        }
        return result;
    }

    /**
     * With contentHeight 300 and a 200-pixel viewport, offsets are limited to 0..100. When the
     * content fits, the maximum is 0, so the column cannot scroll.
     */
    private double clampScroll(double value) {
        double max = Math.max(0, contentHeight - (scrollAreaBottom - scrollAreaTop));
        return Math.max(0.0, Math.min(max, value));
    }

    /**
     * Draws everything itself, without calling the superclass, in a fixed order: backdrop, title,
     * preview, panel, widget placement, clipped captions and widgets, scrollbar, then the footer.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0xC0101014);
        g.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFFFF);

        // Fed the working copy every frame, so unsaved edits show immediately.
        ElytraHudPreview.render(g, this.font, this.config, previewLeft, previewTop, previewWidth, previewHeight);

        int panelTop = scrollAreaTop - 5;
        int panelBottom = scrollAreaBottom + 5;
        g.fill(contentLeft - 6, panelTop, contentRight + 6, panelBottom, 0x66000000);
        g.fill(contentLeft - 6, panelTop, contentRight + 6, panelTop + 1, 0x26FFFFFF);
        g.fill(contentLeft - 6, panelBottom - 1, contentRight + 6, panelBottom, 0x26FFFFFF);

        // Widgets outside the viewport are parked off-screen so they neither render nor receive input
        for (int i = 0; i < scrollWidgets.size(); i++) {
            AbstractWidget widget = scrollWidgets.get(i);
            int visualY = (int) Math.round(scrollLogicalY.get(i) - scrollOffset);
            int widgetBottom = visualY + widget.getHeight();
            // A widget that is only partly inside stays at its real y. The scissor below hides the
            // overhang, and mouseClicked blocks clicks on it.
            if (widgetBottom < scrollAreaTop || visualY > scrollAreaBottom) {
                widget.setY(OFFSCREEN_Y);
            } else {
                widget.setY(visualY);
            }
        }

        // Clips drawing to the panel's viewport so partly visible rows are cut at its edges.
        g.enableScissor(contentLeft - 6, scrollAreaTop, contentRight + 6, scrollAreaBottom);
        for (Caption caption : captions) {
            int visualY = (int) Math.round(caption.logicalY - scrollOffset);
            if (visualY + this.font.lineHeight >= scrollAreaTop && visualY <= scrollAreaBottom) {
                g.text(this.font, caption.text, caption.x, visualY, CAPTION_COLOR, false);
            }
        }
        // Relies on the positioning loop above having already set each widget's y for this frame.
        for (AbstractWidget widget : scrollWidgets) {
            if (widget.getY() != OFFSCREEN_Y) {
                widget.extractRenderState(g, mouseX, mouseY, partialTick);
            }
        }
        g.disableScissor();

        int viewport = scrollAreaBottom - scrollAreaTop;
        if (contentHeight > viewport) {
            int barX = contentRight + 2;
            int trackTop = scrollAreaTop;
            int trackBottom = scrollAreaBottom;
            int trackHeight = trackBottom - trackTop;
            // Thumb size is proportional to the visible share, with a minimum of 20. For a
            // 200-pixel track and contentHeight 400 it is 100. scrollFraction runs from 0 to 1
            // along the remaining track: offset 100 of a possible 200 puts the thumb 50 pixels
            // down.
            int thumbHeight = Math.max(20, trackHeight * viewport / contentHeight);
            double scrollFraction = scrollOffset / Math.max(1, contentHeight - viewport);
            int thumbY = trackTop + (int) ((trackHeight - thumbHeight) * scrollFraction);
            g.fill(barX, trackTop, barX + SCROLLBAR_WIDTH, trackBottom, 0x44000000);
            g.fill(barX, thumbY, barX + SCROLLBAR_WIDTH, thumbY + thumbHeight, 0xCCFFFFFF);
        }

        // Drawn last and unclipped. The superclass is never asked to draw, so these loops are the
        // only rendering the buttons get.
        for (AbstractWidget widget : footerWidgets) {
            widget.extractRenderState(g, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only wheel movement over the panel scrolls it, at 24 pixels per unit; a positive scrollY
        // (wheel up) moves back toward the top. Anywhere else, the default handling applies.
        if (scrollY != 0.0 && mouseX >= contentLeft - 6 && mouseX < contentRight + 6
                && mouseY >= scrollAreaTop && mouseY < scrollAreaBottom) {
            scrollOffset = clampScroll(scrollOffset - scrollY * 24.0);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        // Swallow clicks on scrolled widgets that stick out past the clipped viewport
        if (mouseX >= contentLeft - 6 && mouseX < contentRight + 6
                && (mouseY < scrollAreaTop || mouseY >= scrollAreaBottom)) {
            // A straddling widget keeps its real y, so without this check its clipped part would
            // still take clicks. Returning false without calling super stops the click reaching
            // any widget.
            for (AbstractWidget widget : scrollWidgets) {
                if (widget.getY() != OFFSCREEN_Y && widget.isMouseOver(mouseX, mouseY)) {
                    return false;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        // Leaves without saving. The working copy is simply dropped.
        minecraft.gui.setScreen(parent);
    }

    private void saveAndClose() {
        // The copy goes through the config's own clamp before it is written to storage.
        config.clamp();
        ElytraHudCommon.saveConfig(config);
        // The confirmation goes to the action bar, and only when a player exists.
        if (minecraft.player != null) {
            minecraft.player.sendOverlayMessage(Component.translatable("elytrahud.message.saved"));
        }
        minecraft.gui.setScreen(parent);
    }

    /**
     * Caption text with its x and logical y. It is scrolled and clipped in render the same way as
     * widgets, but it is not a widget and takes no input.
     */
    private static final class Caption {
        private final Component text;
        private final int x;
        private final int logicalY;

        private Caption(Component text, int x, int logicalY) {
            this.text = text;
            this.x = x;
            this.logicalY = logicalY;
        }
    }

    /**
     * Maps the base slider's 0..1 position onto the integers min..max, so max must be greater than
     * min. The starting position is (initial - min) / (max - min): scale 100 in the range 50..200
     * gives 50 / 150, about 0.333.
     */
    private static final class IntSlider extends AbstractSliderButton {
        private final String labelKey;
        private final int min;
        private final int max;
        private final String unit;
        private final IntConsumer consumer;

        private IntSlider(int x, int y, int width, String labelKey, int min, int max,
                          int initialValue, String unit, IntConsumer consumer) {
            super(x, y, width, SLIDER_HEIGHT, Component.empty(),
                    (double) (initialValue - min) / (max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.unit = unit;
            this.consumer = consumer;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // The rounded value with its unit is passed as the translation argument, for example
            // "100%" for scale.
            setMessage(Component.translatable(labelKey, value() + unit));
        }

        @Override
        protected void applyValue() {
            // Called by the slider base class when its value changes, and writes the rounded
            // integer into the working config.
            consumer.accept(value());
        }

        private int value() {
            // Rounds to the nearest integer. A position of 0.5 on the range 0..255 gives 127.5,
            // which rounds to 128. Position 0.333 on 50..200 gives 99.95, which rounds back to
            // 100.
            return (int) Math.round(min + this.value * (max - min));
        }
    }
}
