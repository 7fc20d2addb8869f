package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for the Bukkit API's block: only its type.
 */
public class Block {
	
	private final Material tipo;
	
	public Block(Material tipo) {
		this.tipo = tipo;
	}
	
	public Material getType() {
		return tipo;
	}
}
