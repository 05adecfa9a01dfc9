package org.bukkit.inventory;

/** Stands in for the Bukkit API, so that the plugins build and run here: an item by its type id. */
public record ItemStack(int type) {
}
