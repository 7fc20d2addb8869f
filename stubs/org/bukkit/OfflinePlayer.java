package org.bukkit;

/**
 * Stand-in for the Bukkit API's offline player: only a name, which the scoreboard uses as an
 * entry.
 */
public class OfflinePlayer {
	
	private final String nome;
	
	public OfflinePlayer(String nome) {
		this.nome = nome;
	}
	
	public String getName() {
		return nome;
	}
}
