/*
 * Callback that edits a working config copy inside ElytraHudCommon.mutateConfig.
 */
package ru.selrorel.elytrahud;

@FunctionalInterface
public interface ConfigMutation {
    void apply(ElytraHudConfig config);
}
