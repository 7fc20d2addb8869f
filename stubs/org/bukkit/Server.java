package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

/**
 * Stand-in for the Minecraft server that hosts the plugin; it is no game server. It loads the
 * plugin through plugin.yml into FOLDER/plugins/NAME/, beside Vault with an economy, enables it,
 * then runs one action a line (join, quit, chat, break, gamemode, board, give, tick, console,
 * stop; see README.md) and prints what a server would show.
 */
public class Server {
	
	private final PrintStream saida;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final Map<String, Player> jogadores = new HashMap<>();
	private final Plugin plugin;
	
	/** Vault's economy, in memory: the give action deposits into it. */
	public final Economy economia = new Economy();
	
	public Server(File pasta, PrintStream saida) throws Exception {
		this.saida = saida;
		Bukkit.setServer(this);
		pluginManager.addPlugin("Vault", new Plugin());
		servicesManager.register(Economy.class, economia);
		plugin = pluginManager.loadPlugin(new File(pasta, "plugins"));
		plugin.onEnable();
	}
	
	public static void main(String[] args) throws Exception {
		PrintStream saida = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(new File(args.length > 0 ? args[0] : "servidor"), saida);
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String linha = entrada.readLine(); linha != null; linha = entrada.readLine()) {
			try {
				if (!server.executar(linha)) {
					return;
				}
			} catch (RuntimeException e) {
				// A server logs an error in a plugin's handler or command and goes on.
				e.printStackTrace(saida);
			}
		}
		server.parar();
	}
	
	/**
	 * Runs one action line; false once the server has stopped.
	 */
	public boolean executar(String linha) {
		String[] partes = linha.trim().split(" ", 3);
		Player jogador = jogadores.get(partes.length > 1 ? partes[1] : "");
		switch (partes[0]) {
		case "join":
			jogador = new Player(partes[1]);
			jogadores.put(partes[1], jogador);
			pluginManager.callEvent(new PlayerJoinEvent(jogador));
			break;
		case "quit":
			jogadores.remove(partes[1]).sair();
			break;
		case "chat":
			jogador.chat(partes[2]);
			break;
		case "break":
			pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(partes[2])), jogador));
			break;
		case "gamemode":
			jogador.setGameMode(GameMode.valueOf(partes[2]));
			break;
		case "board":
			String barra = jogador.getScoreboard() == null ? null : jogador.getScoreboard().barraLateral();
			imprimir("[placar] " + jogador.getName() + "\n" + (barra == null ? "(nenhum)" : barra));
			break;
		case "give":
			economia.depositPlayer(partes[1], Double.parseDouble(partes[2]));
			imprimir("[vault] " + partes[1] + ": " + economia.getBalance(partes[1]));
			break;
		case "tick":
			scheduler.avancar(Long.parseLong(partes[1]));
			break;
		case "console":
			dispatchCommand(console, linha.trim().substring("console ".length()));
			break;
		case "stop":
			parar();
			return false;
		case "":
			break;
		default:
			imprimir("Acao desconhecida: " + linha);
		}
		return true;
	}
	
	public void parar() {
		plugin.onDisable();
	}
	
	public void imprimir(String linha) {
		saida.println(linha);
	}
	
	/**
	 * A player's chat: a text that starts with / runs that command, any other goes through the
	 * chat channel.
	 */
	public void chat(Player jogador, String texto) {
		if (texto.startsWith("/")) {
			dispatchCommand(jogador, texto.substring(1));
		} else {
			// Only the Legendchat event is fired here; Bukkit would also fire its own chat event.
			imprimir(ChatMessageEvent.enviar(jogador, texto));
		}
	}
	
	public boolean dispatchCommand(CommandSender sender, String linha) {
		String[] partes = linha.split(" ");
		Command comando = pluginManager.getCommand(partes[0].toLowerCase());
		if (comando == null) {
			sender.sendMessage("Comando desconhecido.");
			return false;
		}
		return comando.execute(sender, partes[0], Arrays.copyOfRange(partes, 1, partes.length));
	}
	
	/**
	 * Prints one line and returns nothing; Bukkit's returns how many received it.
	 */
	public void broadcastMessage(String mensagem) {
		imprimir("[todos] " + mensagem);
	}
	
	public CommandSender getConsoleSender() {
		return console;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public ServicesManager getServicesManager() {
		return servicesManager;
	}
	
	public BukkitScheduler getScheduler() {
		return scheduler;
	}
	
	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
}
