package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's services manager: one provider a service type.
 */
public class ServicesManager {
	
	private final Map<Class<?>, Object> servicos = new HashMap<>();
	
	public <T> void register(Class<T> servico, T provider) {
		servicos.put(servico, provider);
	}
	
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> servico) {
		Object provider = servicos.get(servico);
		return provider == null ? null : new RegisteredServiceProvider<T>(servico.cast(provider));
	}
}
