/*
 * Six screen positions for the HUD panel: corners plus top and bottom centres. Each one turns an
 * area size, a panel size and an offset into the panel's top-left origin.
 */
package ru.selrorel.elytrahud;

public enum ElytraHudAnchor {
    TOP_LEFT("top_left", false, false, false),
    TOP_CENTER("top_center", false, false, true),
    TOP_RIGHT("top_right", true, false, false),
    BOTTOM_LEFT("bottom_left", false, true, false),
    BOTTOM_CENTER("bottom_center", false, true, true),
    BOTTOM_RIGHT("bottom_right", true, true, false);

    private final String id;
    private final boolean right;
    private final boolean bottom;
    private final boolean centerX;

    ElytraHudAnchor(String id, boolean right, boolean bottom, boolean centerX) {
        this.id = id;
        this.right = right;
        this.bottom = bottom;
        this.centerX = centerX;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "elytrahud.anchor." + id;
    }

    public boolean isRight() {
        return right;
    }

    public boolean isBottom() {
        return bottom;
    }

    public boolean isCenterX() {
        return centerX;
    }

    /**
     * Cycles in declaration order, wrapping from BOTTOM_RIGHT back to TOP_LEFT.
     */
    public ElytraHudAnchor next() {
        ElytraHudAnchor[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    /**
     * Centred anchors ignore the offset, and right anchors measure it in from the right edge.
     * Example: area 320, panel 100, offset 6 gives 110 when centred, 214 on the right and 6 on the
     * left.
     */
    public int originX(int areaWidth, int panelWidth, int offset) {
        if (centerX) {
            return Math.round((areaWidth - panelWidth) / 2.0F);
        }
        return right ? areaWidth - panelWidth - offset : offset;
    }

    /**
     * Bottom anchors measure the offset up from the bottom edge; there is no vertical centring.
     */
    public int originY(int areaHeight, int panelHeight, int offset) {
        return bottom ? areaHeight - panelHeight - offset : offset;
    }
}
