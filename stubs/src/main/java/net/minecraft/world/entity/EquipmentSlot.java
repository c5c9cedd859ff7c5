// Stand-in for Minecraft's equipment slots: the two that the mod reads.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    CHEST,
    OFFHAND
}
