package org.bukkit;

/**
 * Stand-in for the Bukkit API's sounds: the one the plugin plays.
 */
public enum Sound {
	LEVEL_UP
}
