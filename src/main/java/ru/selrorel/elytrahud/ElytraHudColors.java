/*
 * ARGB colour helpers. Durability maps to a red-yellow-green gradient, and blending is done per
 * channel, alpha included.
 */
package ru.selrorel.elytrahud;

public final class ElytraHudColors {
    private static final int LOW = 0xFFE2473B;
    private static final int MID = 0xFFE7B416;
    private static final int HIGH = 0xFF5CD65C;

    private ElytraHudColors() {
    }

    /**
     * The input is clamped to 0..1. Below half the colour blends LOW to MID, and from half up it
     * blends MID to HIGH, so 0.75 lands halfway between MID and HIGH.
     */
    public static int durability(float fraction) {
        float f = clamp01(fraction);
        if (f >= 0.5F) {
            return lerp(MID, HIGH, (f - 0.5F) / 0.5F);
        }
        return lerp(LOW, MID, f / 0.5F);
    }

    public static int lerp(int from, int to, float t) {
        float clamped = clamp01(t);
        int a = lerpChannel(channel(from, 24), channel(to, 24), clamped);
        int r = lerpChannel(channel(from, 16), channel(to, 16), clamped);
        int g = lerpChannel(channel(from, 8), channel(to, 8), clamped);
        int b = lerpChannel(channel(from, 0), channel(to, 0), clamped);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int withAlpha(int color, int alpha) {
        // Replaces the alpha byte with the low 8 bits of alpha and keeps the RGB part.
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }

    private static int channel(int color, int shift) {
        return (color >> shift) & 0xFF;
    }

    private static int lerpChannel(int from, int to, float t) {
        // Rounding and masking keep each channel within 0..255 before the channels are packed back
        // together.
        return Math.round(from + (to - from) * t) & 0xFF;
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
