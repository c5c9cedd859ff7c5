/*
 * Mutable settings object that Gson reads and writes field by field. Defaults come from the field
 * initializers, copy duplicates each field, and clamp repairs values after loading or editing.
 */
package ru.selrorel.elytrahud;

public final class ElytraHudConfig {
    public boolean enabled = true;
    public ElytraHudVisibility visibility = ElytraHudVisibility.EQUIPPED;
    public ElytraHudAnchor anchor = ElytraHudAnchor.TOP_LEFT;
    public int xOffset = 6;
    public int yOffset = 6;
    /**
     * Percent of normal size; clamp keeps it within 50..200.
     */
    public int scale = 100;

    public boolean showIcon = true;
    public boolean showDurabilityBar = true;
    public DurabilityReadout durabilityReadout = DurabilityReadout.PERCENT;
    public boolean showRockets = true;
    public boolean showSpeed = true;

    public boolean colorByDurability = true;
    /**
     * RGB only: clamp drops any alpha byte, so 0xFF112233 becomes 0x112233.
     */
    public int textColor = 0xFFFFFF;
    /**
     * Background alpha for the panel, clamped to 0..255.
     */
    public int backgroundOpacity = 110;

    public boolean lowDurabilityWarning = true;
    /**
     * Durability at or below this percent counts as low; see ElytraHudData.isLow.
     */
    public int lowDurabilityPercent = 15;

    public static ElytraHudConfig defaults() {
        return new ElytraHudConfig();
    }

    /**
     * A field-by-field copy is enough because the enums are immutable. Any new field must be added
     * here as well, or every mutate and save will reset it to its default.
     */
    public ElytraHudConfig copy() {
        ElytraHudConfig copy = new ElytraHudConfig();
        copy.enabled = enabled;
        copy.visibility = visibility;
        copy.anchor = anchor;
        copy.xOffset = xOffset;
        copy.yOffset = yOffset;
        copy.scale = scale;
        copy.showIcon = showIcon;
        copy.showDurabilityBar = showDurabilityBar;
        copy.durabilityReadout = durabilityReadout;
        copy.showRockets = showRockets;
        copy.showSpeed = showSpeed;
        copy.colorByDurability = colorByDurability;
        copy.textColor = textColor;
        copy.backgroundOpacity = backgroundOpacity;
        copy.lowDurabilityWarning = lowDurabilityWarning;
        copy.lowDurabilityPercent = lowDurabilityPercent;
        return copy;
    }

    public void clamp() {
        // Null enum fields fall back to their defaults.
        if (visibility == null) {
            visibility = ElytraHudVisibility.EQUIPPED;
        }
        if (anchor == null) {
            anchor = ElytraHudAnchor.TOP_LEFT;
        }
        if (durabilityReadout == null) {
            durabilityReadout = DurabilityReadout.PERCENT;
        }
        xOffset = clamp(xOffset, 0, 400);
        yOffset = clamp(yOffset, 0, 400);
        scale = clamp(scale, 50, 200);
        textColor = textColor & 0x00FFFFFF;
        backgroundOpacity = clamp(backgroundOpacity, 0, 255);
        lowDurabilityPercent = clamp(lowDurabilityPercent, 0, 100);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
