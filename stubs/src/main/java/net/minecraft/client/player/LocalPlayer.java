// Stand-in for Minecraft's local player: equipment, inventory, motion and the chat it prints.
package net.minecraft.client.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Inventory inventory = new Inventory();
    private boolean fallFlying;
    private Vec3 deltaMovement = Vec3.ZERO;

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    /**
     * Both message methods print tagged text to standard output instead of showing it in the
     * game's chat or action bar.
     */
    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("[action bar] " + message.getString());
    }
}
