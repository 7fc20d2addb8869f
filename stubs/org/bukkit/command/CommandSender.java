package org.bukkit.command;

import org.bukkit.Bukkit;

/**
 * Stand-in for the Bukkit API's command sender, the console among them: what it is sent is
 * printed with its name in front.
 */
public class CommandSender {
	
	private final String nome;
	
	public CommandSender(String nome) {
		this.nome = nome;
	}
	
	public String getName() {
		return nome;
	}
	
	public void sendMessage(String mensagem) {
		Bukkit.getServer().imprimir("[" + nome + "] " + mensagem);
	}
}
