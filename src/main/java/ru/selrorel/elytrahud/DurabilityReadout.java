/*
 * Ways of showing elytra durability; each constant carries an id that builds its translation key.
 */
package ru.selrorel.elytrahud;

public enum DurabilityReadout {
    PERCENT("percent"),
    VALUE("value"),
    HIDDEN("hidden");

    private final String id;

    DurabilityReadout(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "elytrahud.readout." + id;
    }

    /**
     * Cycles in declaration order, wrapping from HIDDEN back to PERCENT.
     */
    public DurabilityReadout next() {
        DurabilityReadout[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
