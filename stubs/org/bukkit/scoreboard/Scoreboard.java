package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's scoreboard: its objectives, and the sidebar as a player sees it.
 */
public class Scoreboard {
	
	private final List<Objective> objetivos = new ArrayList<>();
	
	/**
	 * Name and criteria are ignored; Bukkit throws on a duplicate name.
	 */
	public Objective registerNewObjective(String nome, String criterio) {
		Objective objetivo = new Objective();
		objetivos.add(objetivo);
		return objetivo;
	}
	
	/**
	 * The sidebar objective's title, then its entries from the highest score down; null when no
	 * objective is in the sidebar.
	 */
	public String barraLateral() {
		for (Objective objetivo : objetivos) {
			if (objetivo.slot == DisplaySlot.SIDEBAR) {
				StringBuilder texto = new StringBuilder(objetivo.titulo);
				List<Map.Entry<String, Integer>> linhas = new ArrayList<>(objetivo.pontos.entrySet());
				linhas.sort((a, b) -> b.getValue() - a.getValue());
				for (Map.Entry<String, Integer> linha : linhas) {
					texto.append('\n').append(linha.getKey());
				}
				return texto.toString();
			}
		}
		return null;
	}
}
