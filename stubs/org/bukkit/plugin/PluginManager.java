package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's plugin manager: loads a plugin through its plugin.yml, keeps the
 * plugins by name and their commands, and hands each event to the @EventHandler methods that take
 * its type.
 */
public class PluginManager {
	
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final Map<String, Command> comandos = new HashMap<>();
	private final List<Object[]> ouvintes = new ArrayList<>();
	
	/**
	 * Reads plugin.yml from the class path and creates its main class in a class loader of its
	 * own, as a server does for each plugin jar, so a new start begins with fresh static fields.
	 */
	public Plugin loadPlugin(File pastaPlugins) throws Exception {
		ClassLoader pai = getClass().getClassLoader();
		URL descricao = pai.getResource("plugin.yml");
		Map<String, Object> yml;
		try (InputStream in = descricao.openStream()) {
			yml = new Yaml().load(in);
		}
		String main = (String) yml.get("main");
		final String pacote = main.substring(0, main.lastIndexOf('.') + 1);
		URL[] urls = {new URL(descricao, ".")};
		ClassLoader loader = new URLClassLoader(urls, pai) {
			@Override
			protected Class<?> loadClass(String nome, boolean resolver) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(nome)) {
					Class<?> c = findLoadedClass(nome);
					if (c == null && nome.startsWith(pacote)) {
						c = findClass(nome);
					}
					return c != null ? c : super.loadClass(nome, resolver);
				}
			}
		};
		Plugin plugin = (Plugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		String nome = (String) yml.get("name");
		plugin.pasta = new File(pastaPlugins, nome);
		plugins.put(nome, plugin);
		for (Object comando : ((Map<?, ?>) yml.get("commands")).keySet()) {
			comandos.put((String) comando, new Command((String) comando));
		}
		return plugin;
	}
	
	public void addPlugin(String nome, Plugin plugin) {
		plugins.put(nome, plugin);
	}
	
	public Plugin getPlugin(String nome) {
		return plugins.get(nome);
	}
	
	public Command getCommand(String nome) {
		return comandos.get(nome);
	}
	
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method metodo : listener.getClass().getMethods()) {
			if (metodo.isAnnotationPresent(EventHandler.class)) {
				ouvintes.add(new Object[] {listener, metodo});
			}
		}
	}
	
	public void callEvent(Event evento) {
		for (Object[] ouvinte : new ArrayList<>(ouvintes)) {
			Method metodo = (Method) ouvinte[1];
			if (metodo.getParameterTypes()[0].isInstance(evento)) {
				try {
					metodo.invoke(ouvinte[0], evento);
				} catch (ReflectiveOperationException e) {
					// A listener's exception stops the call and reaches the caller here; Bukkit
					// logs it and goes on to the other listeners.
					throw new RuntimeException("Erro no evento " + evento.getClass().getSimpleName(), e);
				}
			}
		}
	}
}
