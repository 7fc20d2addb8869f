package org.bukkit.scoreboard;

/**
 * Stand-in for the Bukkit API's scoreboard display slots: the one the plugin uses.
 */
public enum DisplaySlot {
	/**
	 * Bukkit has more slots.
	 */
	SIDEBAR
}
