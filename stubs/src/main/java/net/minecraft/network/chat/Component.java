// Stand-in for Minecraft's text component: a literal, or a translation key with its arguments.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * A final class with no style, siblings or append, unlike Minecraft's Component interface.
 */
public final class Component {
    private final String text;
    private final String key;
    private final Object[] args;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, null);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public String getString() {
        return key == null ? text : Language.getInstance().format(key, args);
    }
}
