package ru.selrorel.elytrahud;

/** When the HUD draws at all. */
public enum ElytraHudVisibility {
    /** Always shown. */
    ALWAYS("always"),
    /** Whenever an elytra occupies the chest slot. */
    EQUIPPED("equipped"),
    /** Only in flight. */
    GLIDING("gliding");

    private final String id;

    ElytraHudVisibility(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "elytrahud.visibility." + id;
    }

    /** The next mode in declaration order, wrapping around. */
    public ElytraHudVisibility next() {
        ElytraHudVisibility[] all = values();
        // Wraps from the last constant back to the first; reordering the constants changes the
        // cycling order.
        return all[(ordinal() + 1) % all.length];
    }
}
