package org.bukkit;

/**
 * Stand-in for the Bukkit API's block types: the seven ores the plugin counts, and a few blocks
 * it doesn't.
 */
public enum Material {
	GOLD_ORE, IRON_ORE, COAL_ORE, LAPIS_ORE, REDSTONE_ORE, EMERALD_ORE, DIAMOND_ORE, STONE, DIRT
}
