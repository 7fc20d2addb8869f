package org.bukkit.plugin;

import java.io.File;

/**
 * Stand-in for the Bukkit API's plugin: one that the server knows, with the data folder that the
 * plugin manager gives it.
 */
public class Plugin {
	
	File pasta;
	
	public File getDataFolder() {
		return pasta;
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
}
