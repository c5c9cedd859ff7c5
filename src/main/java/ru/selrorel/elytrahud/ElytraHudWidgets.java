/*
 * Provides three settings-screen widgets that hold no setting themselves: each one reads the
 * current value through a supplier on every draw and reports clicks through a callback. This way
 * the screen's own state decides what is shown on the next frame. The widgets share one ARGB
 * palette and a one-pixel border helper. SegmentedSelector and AnchorGrid turn a click position
 * into an index by proportional division, clamping it to valid cells, while ToggleChip only
 * forwards the click. Narration output is left empty for all three.
 */
package ru.selrorel.elytrahud;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Custom widgets for the settings screen: a {@linkplain SegmentedSelector row of equal segments},
 * a {@linkplain AnchorGrid 3x2 grid of clickable anchor marks} for picking one of
 * {@link ElytraHudAnchor#values()} by position, and an on/off {@linkplain ToggleChip chip}.
 */
public final class ElytraHudWidgets {
    /**
     * Shared ARGB palette; the fills with alpha below FF blend over whatever is behind them.
     */
    static final int ACCENT = 0xFF4C8DF0;
    static final int ON_FILL = 0xFF2F8A4E;
    static final int ON_BORDER = 0xFF5BC77E;
    static final int OFF_FILL = 0x66222A33;
    static final int OFF_BORDER = 0x3CFFFFFF;
    static final int TRACK = 0x80000000;
    static final int HOVER = 0x26FFFFFF;
    static final int GLOSS = 0x44FFFFFF;
    static final int TEXT_SELECTED = 0xFFFFFFFF;
    static final int TEXT_DIM = 0xFF969CA4;
    static final int NAME_TEXT = 0xFF8FC0F0;

    private ElytraHudWidgets() {
    }

    /**
     * Looked up on every draw instead of being stored in the widget.
     */
    private static Font font() {
        return Minecraft.getInstance().font;
    }

    /** A 1px outline rectangle. */
    private static void border(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int color) {
        // Four one-pixel strips with exclusive right and bottom edges; the corners are covered
        // twice, which is harmless for opaque colours.
        g.fill(x0, y0, x1, y0 + 1, color);
        g.fill(x0, y1 - 1, x1, y1, color);
        g.fill(x0, y0, x0 + 1, y1, color);
        g.fill(x1 - 1, y0, x1, y1, color);
    }

    /**
     * A single-choice selector drawn as one row of equal segments sharing a single frame;
     * clicking a segment selects it.
     */
    public static final class SegmentedSelector extends AbstractWidget {
        /**
         * Labels in display order; a segment's index here is the value passed to onSelect.
         */
        private final Component[] options;
        private final IntSupplier selected;
        private final IntConsumer onSelect;

        public SegmentedSelector(int x, int y, int width, int height, Component[] options,
                IntSupplier selected, IntConsumer onSelect) {
            // The first label becomes the widget message, or an empty component when there are no
            // options.
            super(x, y, width, height, options.length > 0 ? options[0] : Component.empty());
            this.options = options;
            this.selected = selected;
            this.onSelect = onSelect;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
            Font font = font();
            int x0 = getX();
            int y0 = getY();
            int w = getWidth();
            int h = getHeight();
            int n = options.length;
            int current = selected.getAsInt();

            g.fill(x0, y0, x0 + w, y0 + h, TRACK);
            border(g, x0, y0, x0 + w, y0 + h, OFF_BORDER);
            for (int i = 0; i < n; i++) {
                // Boundaries use long arithmetic and split the width proportionally; e.g. w = 100
                // and n = 3 give edges at 0, 33, 66 and 100, so leftover pixels are spread out
                // rather than piled at the end.
                int sx = x0 + (int) ((long) w * i / n);
                int ex = x0 + (int) ((long) w * (i + 1) / n);
                boolean selectedSeg = i == current;
                // Only the segment under the cursor gets the hover tint, even though isHovered
                // covers the whole widget.
                boolean hovered = isHovered && mouseX >= sx && mouseX < ex && mouseY >= y0 && mouseY < y0 + h;
                if (selectedSeg) {
                    g.fill(sx + 1, y0 + 1, ex - 1, y0 + h - 1, ACCENT);
                    g.fill(sx + 1, y0 + 1, ex - 1, y0 + 2, GLOSS);
                } else if (hovered) {
                    g.fill(sx + 1, y0 + 1, ex - 1, y0 + h - 1, HOVER);
                }
                // The divider is drawn at each unselected segment's left edge, but not at the
                // first one or on the accent block.
                if (i > 0 && !selectedSeg) {
                    g.fill(sx, y0 + 2, sx + 1, y0 + h - 2, 0x40000000);
                }
                Component label = options[i];
                int tw = font.width(label);
                int color = selectedSeg ? TEXT_SELECTED : TEXT_DIM;
                g.text(font, label, (sx + ex) / 2 - tw / 2, y0 + (h - font.lineHeight) / 2 + 1, color, true);
            }
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            int n = options.length;
            int relative = (int) event.x() - getX();
            // Maps the click x proportionally to an index and clamps it; e.g. width 100 and n = 3
            // with a click at 70 give 210 / 100 = 2. Math.max(1, width) prevents division by zero.
            int index = Math.max(0, Math.min(n - 1, relative * n / Math.max(1, getWidth())));
            onSelect.accept(index);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }
    }

    /**
     * A 3x2 grid of clickable marks, one per {@link ElytraHudAnchor} value in row-major order.
     * The name of the current selection is drawn to the right of the grid.
     */
    public static final class AnchorGrid extends AbstractWidget {
        /**
         * The grid occupies the leftmost 56 px; the widget's remaining width is used for the name
         * label.
         */
        private static final int COLS = 3;
        private static final int ROWS = 2;
        private static final int PAD = 3;
        private static final int GRID_WIDTH = 56;

        private final Supplier<ElytraHudAnchor> current;
        private final Consumer<ElytraHudAnchor> onSelect;

        public AnchorGrid(int x, int y, int width, int height, Supplier<ElytraHudAnchor> current,
                Consumer<ElytraHudAnchor> onSelect) {
            super(x, y, width, height, Component.translatable("elytrahud.caption.position"));
            this.current = current;
            this.onSelect = onSelect;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
            int x0 = getX();
            int y0 = getY();
            int h = getHeight();
            // A dark outer rectangle with a lighter inner one forms a one-pixel frame.
            g.fill(x0, y0, x0 + GRID_WIDTH, y0 + h, 0xFF0E0E12);
            g.fill(x0 + 1, y0 + 1, x0 + GRID_WIDTH - 1, y0 + h - 1, 0xFF273340);

            ElytraHudAnchor[] anchors = ElytraHudAnchor.values();
            ElytraHudAnchor active = current.get();
            // Cells are (56 - 6) / 3 = 16 px wide; the height depends on the widget, e.g. h = 24
            // gives cells (24 - 6) / 2 = 9 px tall.
            int cellW = (GRID_WIDTH - PAD * 2) / COLS;
            int cellH = (h - PAD * 2) / ROWS;
            for (int row = 0; row < ROWS; row++) {
                for (int col = 0; col < COLS; col++) {
                    // Cells map to values() in row-major order: row r, column c uses index r * 3 +
                    // c.
                    ElytraHudAnchor anchor = anchors[row * COLS + col];
                    int cellX = x0 + PAD + col * cellW;
                    int cellY = y0 + PAD + row * cellH;
                    boolean selected = anchor == active;
                    // The extra x check keeps hover limited to the grid, not the name text.
                    boolean hovered = isHovered && mouseX >= cellX && mouseX < cellX + cellW
                            && mouseY >= cellY && mouseY < cellY + cellH && mouseX < x0 + GRID_WIDTH;
                    if (selected) {
                        // The selected cell gets a near-full accent block; other cells get a small
                        // mark capped at 9x4 px.
                        int mw = cellW - 2;
                        int mh = cellH - 2;
                        int mx = cellX + (cellW - mw) / 2;
                        int my = cellY + (cellH - mh) / 2;
                        g.fill(mx, my, mx + mw, my + mh, ACCENT);
                        g.fill(mx, my, mx + mw, my + 1, GLOSS);
                    } else {
                        int mw = Math.min(cellW - 4, 9);
                        int mh = Math.min(cellH - 4, 4);
                        int mx = cellX + (cellW - mw) / 2;
                        int my = cellY + (cellH - mh) / 2;
                        g.fill(mx, my, mx + mw, my + mh, hovered ? 0xAAFFFFFF : 0x4DFFFFFF);
                    }
                }
            }

            Font font = font();
            Component name = Component.translatable(active.translationKey());
            // The active anchor's name sits 8 px right of the grid and is vertically centred.
            g.text(font, name, x0 + GRID_WIDTH + 8, y0 + (h - font.lineHeight) / 2 + 1, NAME_TEXT, false);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // Coordinates are taken relative to the inner grid; clicks on the name area to the
            // right are ignored.
            int relX = (int) event.x() - getX() - PAD;
            int relY = (int) event.y() - getY() - PAD;
            if (relX < 0 || relX >= GRID_WIDTH - PAD * 2) {
                return;
            }
            int cellW = (GRID_WIDTH - PAD * 2) / COLS;
            int cellH = (getHeight() - PAD * 2) / ROWS;
            // Clamping snaps clicks in the padding to the nearest edge cell; e.g. relX 40 with 16
            // px cells gives column 2.
            int col = Math.max(0, Math.min(COLS - 1, relX / Math.max(1, cellW)));
            int row = Math.max(0, Math.min(ROWS - 1, relY / Math.max(1, cellH)));
            onSelect.accept(ElytraHudAnchor.values()[row * COLS + col]);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }
    }

    /**
     * A flat on/off toggle: a filled chip when {@code value} holds, a translucent one otherwise.
     */
    public static final class ToggleChip extends AbstractWidget {
        /**
         * Read on every draw, so the chip reflects outside changes without being told about them.
         */
        private final BooleanSupplier value;
        private final Runnable onToggle;

        public ToggleChip(int x, int y, int width, int height, Component label,
                BooleanSupplier value, Runnable onToggle) {
            super(x, y, width, height, label);
            this.value = value;
            this.onToggle = onToggle;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
            Font font = font();
            int x0 = getX();
            int y0 = getY();
            int w = getWidth();
            int h = getHeight();
            boolean on = value.getAsBoolean();

            // Drawn in layers: base fill, gloss line when on, a hover tint over both, then the
            // border on top.
            g.fill(x0, y0, x0 + w, y0 + h, on ? ON_FILL : OFF_FILL);
            if (on) {
                g.fill(x0, y0, x0 + w, y0 + 1, GLOSS);
            }
            if (isHovered) {
                g.fill(x0, y0, x0 + w, y0 + h, HOVER);
            }
            border(g, x0, y0, x0 + w, y0 + h, on ? ON_BORDER : OFF_BORDER);

            Component label = getMessage();
            int tw = font.width(label);
            int color = on ? TEXT_SELECTED : TEXT_DIM;
            g.text(font, label, x0 + (w - tw) / 2, y0 + (h - font.lineHeight) / 2 + 1, color, true);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // The chip flips nothing itself; the callback changes the state, and the next draw
            // reads it back through value.
            onToggle.run();
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }
    }
}
