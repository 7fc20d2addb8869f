package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's Java plugin: its server, its commands and its config.yml in the
 * data folder, written from the bundled one when there is none.
 */
public abstract class JavaPlugin extends Plugin {
	
	private YamlConfiguration config;
	
	public Server getServer() {
		return Bukkit.getServer();
	}
	
	public Command getCommand(String nome) {
		return Bukkit.getPluginManager().getCommand(nome);
	}
	
	public YamlConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit's, which takes defaults from the bundled config.yml, keys missing from
			// the file here read as null or zero.
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}
	
	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveDefaultConfig() {
		File arquivo = new File(getDataFolder(), "config.yml");
		if (arquivo.exists()) {
			return;
		}
		getDataFolder().mkdirs();
		try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(bundled, arquivo.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
