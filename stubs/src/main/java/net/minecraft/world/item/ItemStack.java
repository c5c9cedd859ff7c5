// Stand-in for Minecraft's item stack: an item, a count and its damage.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && item.maxDamage() > 0;
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.maxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Stored unclamped, while Minecraft clamps damage to between 0 and the maximum.
        this.damage = damage;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }
}
