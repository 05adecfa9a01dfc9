package org.bukkit.inventory;

/** Stands in for the Bukkit API, so that the plugins build and run here: a player's 36 slots. */
public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Puts each item into the first empty slot; an item that finds none is left out. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot != -1) {
                slots[slot] = item;
            }
        }
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }
}
