package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API's join event.
 */
public class PlayerJoinEvent extends Event {
	
	private final Player jogador;
	
	public PlayerJoinEvent(Player jogador) {
		this.jogador = jogador;
	}
	
	public Player getPlayer() {
		return jogador;
	}
}
