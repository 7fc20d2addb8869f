/*
 * Plugin entry point. On enable it looks up a Vault economy provider, writes the default config if
 * absent, registers Comands and Events as listeners, and binds four commands to Comands executors.
 * The only state it keeps is the static economy handle.
 */
package me.zalrivex.rank;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Stays null when Vault or an economy provider is absent. onEnable ignores setupEconomy's
	 * result and continues either way.
	 */
	public static Economy money = null;
	
	
	public void onEnable() {
		
		setupEconomy();
		
		this.getServer().getConsoleSender().sendMessage("§3[RankUP] §bPlugin ligado...");
		this.getServer().getConsoleSender().sendMessage("§3[RankUP] §bVoce esta usando a versão: 1.0");
		

		// Writes the bundled config only when none exists yet, before the listeners that read it
		// are registered.
		saveDefaultConfig();
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Comands(this), this);
		pm.registerEvents(new Events(this), this);
		
		// Each command gets its own Comands instance, separate from the one registered as a
		// listener.
		getCommand("ranks").setExecutor(new Comands(this));
		getCommand("rank").setExecutor(new Comands(this));
		getCommand("verificar").setExecutor(new Comands(this));
		getCommand("forcerank").setExecutor(new Comands(this));
		

	}
	
	public void onDisable() {
		this.getServer().getConsoleSender().sendMessage("§3[RankUP] §bPlugin desligado...");
		
	}
	

	/**
	 * Returns true only when Vault is loaded and a registered economy provider was found.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
		return false;
	}
	RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	if (rsp == null) {
		return false;
	}
	money = rsp.getProvider();
	return money != null;
	}

	public static Plugin getPlugin() {
		 // Looks the plugin up by name instead of returning this. The result is null if no plugin
		 // is registered under that name.
		 return Bukkit.getServer().getPluginManager().getPlugin("F_RankUP");
	}
		
}
