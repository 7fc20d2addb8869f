package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Stand-in for the Bukkit API's static entry point: hands each call on to the running stand-in
 * server.
 */
public final class Bukkit {
	
	private static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	public static void setServer(Server novo) {
		server = novo;
	}
	
	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
	
	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
	
	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}
	
	/**
	 * Built from the name; Bukkit asks the server.
	 */
	public static OfflinePlayer getOfflinePlayer(String nome) {
		return new OfflinePlayer(nome);
	}
	
	public static void broadcastMessage(String mensagem) {
		server.broadcastMessage(mensagem);
	}
}
