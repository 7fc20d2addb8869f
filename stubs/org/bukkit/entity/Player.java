package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Stand-in for the Bukkit API's player: a name, a game mode, a scoreboard and whether it is
 * online; sounds are printed, and chat goes to the stand-in server.
 */
public class Player extends CommandSender {
	
	private GameMode modo = GameMode.SURVIVAL;
	private Scoreboard placar;
	private boolean online = true;
	
	public Player(String nome) {
		super(nome);
	}
	
	public boolean isOnline() {
		return online;
	}
	
	/** The player leaves the stand-in server; a new join of the name is a new Player. */
	public void sair() {
		online = false;
	}
	
	public GameMode getGameMode() {
		return modo;
	}
	
	public void setGameMode(GameMode modo) {
		this.modo = modo;
	}
	
	public Scoreboard getScoreboard() {
		return placar;
	}
	
	public void setScoreboard(Scoreboard placar) {
		this.placar = placar;
	}
	
	public Location getLocation() {
		return new Location();
	}
	
	/**
	 * Place, volume and pitch are ignored; only the sound is printed.
	 */
	public void playSound(Location local, Sound som, float volume, float tom) {
		Bukkit.getServer().imprimir("[som] " + getName() + ": " + som);
	}
	
	public void chat(String texto) {
		Bukkit.getServer().chat(this, texto);
	}
}
