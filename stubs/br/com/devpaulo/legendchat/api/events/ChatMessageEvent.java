package br.com.devpaulo.legendchat.api.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Legendchat's chat event, and for the one channel behind it: each {tag} of the
 * channel format is offered to the listeners, then the line is written with the values they set.
 */
public class ChatMessageEvent extends Event {
	
	private static final String FORMATO = "§7[g] {rankup}§f{sender}§7: {msg}";
	
	private final Player sender;
	private final Map<String, String> tags = new LinkedHashMap<>();
	
	public ChatMessageEvent(Player sender, String mensagem) {
		this.sender = sender;
		Matcher tag = Pattern.compile("\\{(\\w+)\\}").matcher(FORMATO);
		while (tag.find()) {
			tags.put(tag.group(1), "");
		}
		tags.put("sender", sender.getName());
		tags.put("msg", mensagem);
	}
	
	/**
	 * Sends a player's chat through the channel: fires the event and gives back the line written.
	 */
	public static String enviar(Player sender, String mensagem) {
		ChatMessageEvent evento = new ChatMessageEvent(sender, mensagem);
		Bukkit.getPluginManager().callEvent(evento);
		String linha = FORMATO;
		for (Map.Entry<String, String> tag : evento.tags.entrySet()) {
			linha = linha.replace("{" + tag.getKey() + "}", tag.getValue());
		}
		return linha;
	}
	
	public Player getSender() {
		return sender;
	}
	
	public List<String> getTags() {
		return new ArrayList<>(tags.keySet());
	}
	
	public void setTagValue(String tag, String valor) {
		tags.put(tag, valor);
	}
}
