package me.confuser.barapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Stand-in for BarAPI's boss bar: prints the text a player's bar shows, and its removal.
 */
public class BarAPI {
	
	public static void setMessage(Player jogador, String mensagem, int segundos) {
		Bukkit.getServer().imprimir("[barra] " + jogador.getName() + ": " + mensagem + " (" + segundos + "s)");
	}
	
	public static void removeBar(Player jogador) {
		Bukkit.getServer().imprimir("[barra] " + jogador.getName() + ": removida");
	}
}
