package org.bukkit.scoreboard;

/**
 * Stand-in for the Bukkit API's score: one entry's value on its objective.
 */
public class Score {
	
	private final Objective objetivo;
	private final String entrada;
	
	Score(Objective objetivo, String entrada) {
		this.objetivo = objetivo;
		this.entrada = entrada;
	}
	
	public void setScore(int valor) {
		objetivo.pontos.put(entrada, valor);
	}
}
