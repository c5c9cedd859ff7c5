// Stand-in for Brigadier, Mojang's command library: the parsed arguments of one run.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final Map<String, Object> arguments;

    public CommandContext(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    public <V> V getArgument(String name, Class<V> type) {
        // A missing name gives null here, while Brigadier throws.
        return type.cast(arguments.get(name));
    }
}
