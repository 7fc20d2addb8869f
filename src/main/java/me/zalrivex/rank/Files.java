package me.zalrivex.rank;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The players' status file, status.yml in the plugin's data folder: loaded on the first call to
 * getStatus and kept, so every read and write goes through the same copy.
 */
public class Files {
	
	/**
	 * Created on the first getStatus and kept for as long as this class's loader lives.
	 */
	private static Files status;
	
	private final File arquivo;
	private final YamlConfiguration config;
	
	private Files(File arquivo) {
		this.arquivo = arquivo;
		// A missing status.yml loads as an empty configuration.
		this.config = YamlConfiguration.loadConfiguration(arquivo);
	}
	
	public static Files getStatus() {
		if (status == null) {
			status = new Files(new File(Main.getPlugin().getDataFolder(), "status.yml"));
		}
		return status;
	}
	
	public Object get(String path) {
		return config.get(path);
	}
	
	public void set(String path, Object valor) {
		config.set(path, valor);
	}
	
	public boolean contains(String path) {
		return config.contains(path);
	}
	
	public void save() {
		try {
			config.save(arquivo);
		} catch (IOException e) {
			// A failed save is only printed; the caller isn't told, and the changes stay only in
			// memory.
			e.printStackTrace();
		}
	}
}
