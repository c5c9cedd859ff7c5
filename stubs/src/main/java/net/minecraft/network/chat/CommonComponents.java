// Stand-in for Minecraft's common texts.
package net.minecraft.network.chat;

public final class CommonComponents {
    /**
     * Plain literals, where Minecraft's are translatable keys.
     */
    public static final Component GUI_DONE = Component.literal("Done");
    public static final Component GUI_CANCEL = Component.literal("Cancel");

    private CommonComponents() {
    }
}
