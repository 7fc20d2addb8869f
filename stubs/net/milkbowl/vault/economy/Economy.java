package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Vault's economy: balances kept in memory by player name, for as long as the
 * stand-in server runs.
 */
public class Economy {
	
	private final Map<String, Double> saldos = new HashMap<>();
	
	public double getBalance(String jogador) {
		return saldos.getOrDefault(jogador, 0.0D);
	}
	
	public boolean has(String jogador, double valor) {
		return getBalance(jogador) >= valor;
	}
	
	/**
	 * Returns nothing here; Vault's returns an EconomyResponse.
	 */
	public void withdrawPlayer(String jogador, double valor) {
		saldos.put(jogador, getBalance(jogador) - valor);
	}
	
	public void depositPlayer(String jogador, double valor) {
		saldos.put(jogador, getBalance(jogador) + valor);
	}
}
