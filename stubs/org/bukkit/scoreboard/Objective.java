package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for the Bukkit API's objective: a title, a display slot and a score for each entry.
 */
public class Objective {
	
	String titulo = "";
	DisplaySlot slot;
	final Map<String, Integer> pontos = new HashMap<>();
	
	public void setDisplaySlot(DisplaySlot slot) {
		// Unlike Bukkit, others keep the slot.
		this.slot = slot;
	}
	
	public void setDisplayName(String titulo) {
		this.titulo = titulo;
	}
	
	public Score getScore(OfflinePlayer entrada) {
		return new Score(this, entrada.getName());
	}
}
