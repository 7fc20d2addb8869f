package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's plugin command: a command that plugin.yml declares, run by the
 * executor the plugin sets on it.
 */
public class Command {
	
	private final String nome;
	private CommandExecutor executor;
	
	public Command(String nome) {
		this.nome = nome;
	}
	
	public String getName() {
		return nome;
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
