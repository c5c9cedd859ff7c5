// Stand-in for Minecraft's items: the two that the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item ELYTRA = new Item("elytra", 432);
    public static final Item FIREWORK_ROCKET = new Item("firework_rocket", 0);

    private Items() {
    }
}
