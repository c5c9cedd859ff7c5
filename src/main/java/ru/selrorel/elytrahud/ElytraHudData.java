/*
 * Immutable elytra state produced by ElytraHudCollector; NONE stands for no player or no elytra.
 */
package ru.selrorel.elytrahud;

public final class ElytraHudData {
    public static final ElytraHudData NONE = new ElytraHudData(false, false, 0, 0, 0, 0);

    public final boolean hasElytra;
    public final boolean gliding;
    public final int durability;
    public final int maxDurability;
    public final int rockets;
    public final int speed;

    public ElytraHudData(boolean hasElytra, boolean gliding, int durability, int maxDurability, int rockets, int speed) {
        this.hasElytra = hasElytra;
        this.gliding = gliding;
        this.durability = durability;
        this.maxDurability = maxDurability;
        this.rockets = rockets;
        this.speed = speed;
    }

    /**
     * No max durability reads as full. Otherwise the value is the ratio clamped to 0..1, so 337 of
     * 432 gives about 0.78.
     */
    public float fraction() {
        if (maxDurability <= 0) {
            return 1.0F;
        }
        return Math.max(0.0F, Math.min(1.0F, durability / (float) maxDurability));
    }

    public boolean hasDurability() {
        return maxDurability > 0;
    }

    /**
     * The test is inclusive: at threshold 15, exactly 15% counts as low. Without durability the
     * elytra is never low.
     */
    public boolean isLow(int percent) {
        return hasDurability() && fraction() * 100.0F <= percent;
    }
}
