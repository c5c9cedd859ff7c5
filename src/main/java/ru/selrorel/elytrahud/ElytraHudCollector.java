/*
 * Builds a new ElytraHudData snapshot of the local player on each call. It records the elytra in
 * the chest slot with its remaining durability, whether the player is gliding, the rockets carried
 * and the horizontal speed. Without a client or a player it returns the shared NONE value.
 */
package ru.selrorel.elytrahud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class ElytraHudCollector {
    /**
     * Only the first 36 inventory indices are scanned for rockets; the offhand is counted
     * separately.
     */
    private static final int MAIN_INVENTORY_SLOTS = 36;

    private ElytraHudCollector() {
    }

    public static ElytraHudData collect(Minecraft minecraft) {
        if (minecraft == null) {
            return ElytraHudData.NONE;
        }
        LocalPlayer player = minecraft.player;
        if (player == null) {
            return ElytraHudData.NONE;
        }

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        boolean hasElytra = isElytra(chest);
        int maxDurability = 0;
        int durability = 0;
        // A missing or unbreakable elytra leaves durability at 0/0, which ElytraHudData treats as
        // having no durability. Otherwise the remaining durability is max minus damage, floored at
        // zero: 432 minus 95 gives 337.
        if (hasElytra && chest.isDamageableItem()) {
            maxDurability = chest.getMaxDamage();
            durability = Math.max(0, maxDurability - chest.getDamageValue());
        }

        boolean gliding = player.isFallFlying();
        int rockets = countRockets(player);
        Vec3 motion = player.getDeltaMovement();
        // Delta movement is measured per tick, so multiplying by 20 ticks per second gives blocks
        // per second; 2.9 per tick becomes 58.
        int speed = (int) Math.round(motion.horizontalDistance() * 20.0D);

        return new ElytraHudData(hasElytra, gliding, durability, maxDurability, rockets, speed);
    }

    private static boolean isElytra(ItemStack stack) {
        return !stack.isEmpty() && stack.is(Items.ELYTRA);
    }

    private static int countRockets(LocalPlayer player) {
        int count = 0;
        Inventory inventory = player.getInventory();
        // Min guards against inventories smaller than 36 slots.
        int slots = Math.min(MAIN_INVENTORY_SLOTS, inventory.getContainerSize());
        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty() && stack.is(Items.FIREWORK_ROCKET)) {
                count += stack.getCount();
            }
        }
        ItemStack offhand = player.getItemBySlot(EquipmentSlot.OFFHAND);
        if (!offhand.isEmpty() && offhand.is(Items.FIREWORK_ROCKET)) {
            count += offhand.getCount();
        }
        return count;
    }
}
