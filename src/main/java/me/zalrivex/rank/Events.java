/*
 * Tracks each player's count of broken ore blocks and a letter rank in the status store, shows
 * both on a per-player sidebar, and promotes the player one letter at a time from A to J when the
 * count reaches a configured threshold. Breaking one of seven ore types outside creative mode adds
 * one to the count. The refresh loop started by setScoreBoard runs passar and then passar2 once a
 * second, and each promotion resets the count to zero, rebuilds the board and broadcasts a
 * message. Joining seeds new players at rank A with zero blocks, and the chat tag "rankup" is
 * filled with the text configured for the sender's rank. The static plugin field must be set
 * through the constructor before any static method runs.
 */
package me.zalrivex.rank;

import java.util.HashMap;
import java.util.Map;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Events implements Listener {
	
	/**
	 * Every static method reads the config through this field, so an Events must have been
	 * constructed before any of them is called.
	 */
	public static Main plugin;
	
	/**
	 * The id of each player's pending refresh, by name, so a new call replaces that player's loop.
	 */
	private static final Map<String, Integer> tarefas = new HashMap<String, Integer>();
	
	/**
	 * The plugin goes into a shared static field, so the most recently constructed Events decides
	 * which plugin all static methods use.
	 */
	public Events (Main instance) {
		plugin = instance;
	}
	
	
	/**
	 * Builds a fresh sidebar on every call while the board is on and reschedules itself; each call
	 * replaces the player's refresh loop, which lasts while the player is online.
	 */
	public static void setScoreBoard (final Player p) {
		
		// Read once per call; a config change only takes effect on the next call to this method.
		final boolean board = plugin.getConfig().getBoolean("Configuracao.Board_On");
		// Returning here also skips the scheduling below, so no refresh loop starts and passar and
		// passar2 are not run from this method.
		if (!board) {
			return;
		}
		// A brand-new scoreboard is built each time, so no entry from an earlier build can remain
		// once setScoreboard swaps it in.
		final Scoreboard score = Bukkit.getScoreboardManager().getNewScoreboard();
		final Objective o = score.registerNewObjective("Score", "dummy");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName("§c§lRankUP");

		// Entries are keyed by text. "§1" and "§2" render as blank spacer lines but are distinct
		// keys, so both lines show.
		Score linha1 = o.getScore(Bukkit.getOfflinePlayer("§1"));
		Score linha2 = o.getScore(Bukkit.getOfflinePlayer("§2"));
		Score blocos = o.getScore(Bukkit.getOfflinePlayer(plugin.getConfig().getString("ScoreBoard.Linha2").replace("&", "§")));
		// The entry text is the live count in gray, so a count of 37 shows as "37" under the
		// Linha2 header.
		Score blocos2 = o.getScore(Bukkit.getOfflinePlayer("§7" + getBlocos(p)));
		Score rank = o.getScore(Bukkit.getOfflinePlayer(plugin.getConfig().getString("ScoreBoard.Linha5").replace("&", "§")));
		Score rank2 = o.getScore(Bukkit.getOfflinePlayer("§7" + getRank(p)));
		
		// The sidebar orders higher scores above lower ones, so 15 down to 10 gives, top to
		// bottom: spacer, blocks header, count, spacer, rank header, rank letter.
		linha1.setScore(15);
		blocos.setScore(14);
		blocos2.setScore(13);
		linha2.setScore(12);
		rank.setScore(11);
		rank2.setScore(10);

		p.setScoreboard(score);
		
		// Re-checks rank-up and refreshes the board every second
		if (tarefas.containsKey(p.getName())) {
			Bukkit.getScheduler().cancelTask(tarefas.get(p.getName()));
		}
		// The task runs once, 20 ticks (one second) later, on the main thread. The loop continues
		// only because run calls setScoreBoard again, which schedules the next task and stores its
		// id here for the next cancel.
		tarefas.put(p.getName(), Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				// Once the player is offline, nothing reschedules, so the loop ends. The player's
				// map entry is left in place.
				if (p.isOnline()) {
					// If passar promotes, the count is already 0 when passar2 checks the new rank.
					// For example, a player at A with Rank1 = 100 and a count of 100 becomes B
					// with 0, and passar2 then sees 0, which is not above Rank2.
					passar(p);
					passar2(p);

					setScoreBoard(p);
					
				}
			}
		}, 20L));
		
	}
	
	public static void passar (Player p) {
		// Thresholds are read from the config on every call. A missing key reads as 0.
		int blocos1 = plugin.getConfig().getInt("Blocos.Rank1");
		int blocos2 = plugin.getConfig().getInt("Blocos.Rank2");
		int blocos3 = plugin.getConfig().getInt("Blocos.Rank3");
		int blocos4 = plugin.getConfig().getInt("Blocos.Rank4");
		int blocos5 = plugin.getConfig().getInt("Blocos.Rank5");
		int blocos6 = plugin.getConfig().getInt("Blocos.Rank6");
		int blocos7 = plugin.getConfig().getInt("Blocos.Rank7");
		int blocos8 = plugin.getConfig().getInt("Blocos.Rank8");
		int blocos9 = plugin.getConfig().getInt("Blocos.Rank9");
		
    	if (getBlocos(p) == blocos1 && "A".equals(getRank(p))) {
    		String set = "B";
        	setRank(p, set);
        	// The count starts over for the new rank.
        	setBlocos(p, 0);
        	// This writes the plugin config. The rank and the count were already written to the
        	// status store by setRank and setBlocos.
        	plugin.saveConfig();
    		// Rebuilding here replaces the refresh loop already running for this player.
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		// Clears the timed bar message that quebrar shows after each counted break.
    		BarAPI.removeBar(p);
        	// getRank is read after setRank, so {rank} shows the new letter, for example "B" after
        	// leaving A. Any "&" in the message becomes the "§" color prefix.
        	Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
        	
    	} else if (getBlocos(p) == blocos2 && "B".equals(getRank(p))) {
    		String set = "C";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos3 && "C".equals(getRank(p))) {
    		String set = "D";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos4 && "D".equals(getRank(p))) {
    		String set = "E";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos5 && "E".equals(getRank(p))) {
    		String set = "F";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos6 && "F".equals(getRank(p))) {
    		String set = "G";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos7 && "G".equals(getRank(p))) {
    		String set = "H";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos8 && "H".equals(getRank(p))) {
    		String set = "I";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) == blocos9 && "I".equals(getRank(p))) {
    		String set = "J";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    	}
    }
	
	/**
	 * Uses the same ladder with a strictly greater test. Several ore breaks between two one-second
	 * checks can carry the count from 99 straight to 102; passar's exact test then misses a
	 * threshold of 100, and this method promotes instead.
	 */
	public static void passar2 (Player p) {
		int blocos1 = plugin.getConfig().getInt("Blocos.Rank1");
		int blocos2 = plugin.getConfig().getInt("Blocos.Rank2");
		int blocos3 = plugin.getConfig().getInt("Blocos.Rank3");
		int blocos4 = plugin.getConfig().getInt("Blocos.Rank4");
		int blocos5 = plugin.getConfig().getInt("Blocos.Rank5");
		int blocos6 = plugin.getConfig().getInt("Blocos.Rank6");
		int blocos7 = plugin.getConfig().getInt("Blocos.Rank7");
		int blocos8 = plugin.getConfig().getInt("Blocos.Rank8");
		int blocos9 = plugin.getConfig().getInt("Blocos.Rank9");
		
    	if (getBlocos(p) > blocos1 && "A".equals(getRank(p))) {
    		String set = "B";
        	setRank(p, set);
        	// The excess is dropped: 102 with a threshold of 100 becomes 0, not 2.
        	setBlocos(p, 0);
        	plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
        	Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
        	
    	} else if (getBlocos(p) > blocos2 && "B".equals(getRank(p))) {
    		String set = "C";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos3 && "C".equals(getRank(p))) {
    		String set = "D";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos4 && "D".equals(getRank(p))) {
    		String set = "E";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos5 && "E".equals(getRank(p))) {
    		String set = "F";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos6 && "F".equals(getRank(p))) {
    		String set = "G";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos7 && "G".equals(getRank(p))) {
    		String set = "H";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos8 && "H".equals(getRank(p))) {
    		String set = "I";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    		
    	} else if (getBlocos(p) > blocos9 && "I".equals(getRank(p))) {
    		String set = "J";
    		setRank(p, set);
    		setBlocos(p, 0);
    		plugin.saveConfig();
    		setScoreBoard(p);
    		p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
    		BarAPI.removeBar(p);
    		Bukkit.broadcastMessage(plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", getRank(p)));
    	}
    }
	
	/**
	 * Status entries are keyed by the player's name, with "rank" and "blocos-quebrados" under it.
	 */
	public static String getRank(Player p) {
        return (String) Files.getStatus().get(p.getName() + ".rank");
    }
	
    /**
     * Each setter saves immediately, so a promotion writes the store twice, once here and once in
     * setBlocos.
     */
    public static void setRank(Player p, String rank) {
        Files.getStatus().set(p.getName() + ".rank", rank);
        Files.getStatus().save();
    }
    
    /**
     * The stored value is cast to Integer and unboxed, so a missing entry would throw. entrar
     * seeds it on the player's first join.
     */
    public static int getBlocos(Player p) {
        return (Integer) Files.getStatus().get(p.getName() + ".blocos-quebrados");
    }
	
    public static void setBlocos(Player p, int blocos) {
        Files.getStatus().set(p.getName() + ".blocos-quebrados", blocos);
        Files.getStatus().save();
    }
    
    
    
	/**
	 * Only adds to the count; promotion waits for the next refresh-loop check or for passar on
	 * join.
	 */
	@EventHandler
	public void quebrar (BlockBreakEvent e) {
		Player p = e.getPlayer();
		
		if (p.getGameMode() == GameMode.CREATIVE) {
			return;
		}
		
		// Any block that is not one of these seven ore materials is ignored.
		if (e.getBlock().getType() != Material.GOLD_ORE && e.getBlock().getType() != Material.IRON_ORE && 
				e.getBlock().getType() != Material.COAL_ORE && e.getBlock().getType() != Material.LAPIS_ORE
				&& e.getBlock().getType() != Material.REDSTONE_ORE && e.getBlock().getType() != Material.EMERALD_ORE
				&& e.getBlock().getType() != Material.DIAMOND_ORE) {
			return;
		} 
		

		// Read, add one, then write and save, once for every counted break.
		setBlocos(p, getBlocos(p) + 1);
		// The bar shows the count after the increment, so a count of 41 becomes "42" in
		// {quebrados}.
		BarAPI.setMessage(p, plugin.getConfig().getString("Mensagens.Bloco").replace("&", "§").replace("{quebrados}", String.valueOf(getBlocos(p))), 5);
		
	}
	
	

	/**
	 * The order is: seed new players, build the board, make one exact-threshold check, then have
	 * the player run the "verificar" command.
	 */
	@EventHandler
	public void entrar (PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		boolean board = plugin.getConfig().getBoolean("Configuracao.Board_On");

		
		// Only a player name with no section in the status store gets the starting values: rank A
		// and a count of 0.
		if (!Files.getStatus().contains(p.getName())) {
			String rank = "A";
			setRank(p, rank);
			Files.getStatus().set(p.getName() + ".blocos-quebrados", 0);
			Files.getStatus().save();
			if (board) {
				setScoreBoard(p);
			}
		}
		
		// For new players this is a second call, which replaces the loop the first one started.
		if (board) {
			setScoreBoard(p);
		}
		
		
		// With the board off, no refresh loop starts, so this call is the check made at join.
		passar (p);
		// Because the text starts with a slash, Player.chat makes the player run it as a command.
		p.chat("/verificar");
		
		
		
	}
	
	/**
	 * Maps ranks A through J to Tags.Rank1 through Tags.Rank10. Any other rank leaves the tag
	 * unchanged. The "&" has no special meaning as a regex, so replaceAll acts here like a plain
	 * replace.
	 */
	@EventHandler
	public void tag (ChatMessageEvent e) {
		Player p = e.getSender();
		
		if (e.getTags().contains("rankup")) {
			if ("A".equals(getRank(p))) {
				String rank1 = plugin.getConfig().getString("Tags.Rank1");
				e.setTagValue("rankup", rank1.replaceAll("&", "§"));
				
			} else if ("B".equals(getRank(p))) {
				String rank2 = plugin.getConfig().getString("Tags.Rank2");
				e.setTagValue("rankup", rank2.replaceAll("&", "§"));
				
			} else if ("C".equals(getRank(p))) {
				String rank3 = plugin.getConfig().getString("Tags.Rank3");
				e.setTagValue("rankup", rank3.replaceAll("&", "§"));
				
			} else if ("D".equals(getRank(p))) {
				String rank4 = plugin.getConfig().getString("Tags.Rank4");
				e.setTagValue("rankup", rank4.replaceAll("&", "§"));
				
			} else if ("E".equals(getRank(p))) {
				String rank5 = plugin.getConfig().getString("Tags.Rank5");
				e.setTagValue("rankup", rank5.replaceAll("&", "§"));
				
			} else if ("F".equals(getRank(p))) {
				String rank6 = plugin.getConfig().getString("Tags.Rank6");
				e.setTagValue("rankup", rank6.replaceAll("&", "§"));
				
			} else if ("G".equals(getRank(p))) {
				String rank7 = plugin.getConfig().getString("Tags.Rank7");
				e.setTagValue("rankup", rank7.replaceAll("&", "§"));
				
			} else if ("H".equals(getRank(p))) {
				String rank8 = plugin.getConfig().getString("Tags.Rank8");
				e.setTagValue("rankup", rank8.replaceAll("&", "§"));
				
			} else if ("I".equals(getRank(p))) {
				String rank9 = plugin.getConfig().getString("Tags.Rank9");
				e.setTagValue("rankup", rank9.replaceAll("&", "§"));
				
			} else if ("J".equals(getRank(p))) {
				String rank10 = plugin.getConfig().getString("Tags.Rank10");
				e.setTagValue("rankup", rank10.replaceAll("&", "§"));
				
			}
		}
		
	
	}
	

}
