/*
 * Handles the player commands of a rank ladder: listing ranks from the config, showing a player's
 * block count and rank, starting a delayed verification check, and buying the next rank with
 * money. Rank letters and block counts are read and written only through static methods of Events,
 * and balances through the static Main.money handle. Senders that are not players are turned away
 * before any command branch runs. forcerank moves one step along the ladder A to J per call,
 * charging the configured price for the next letter, resetting the block count and announcing the
 * promotion.
 */
package me.zalrivex.rank;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * One instance serves all four command names and picks a branch by comparing cmd.getName()
 * case-insensitively, so the label and args are never consulted.
 */
public class Comands implements Listener, CommandExecutor{
	
	  /**
	   * Used for config reads and as the owning plugin of the scheduled verification task.
	   */
	  public Main plugin;

	  public Comands(Main instance)
	  {
	    this.plugin = instance;
	  }
	  
	  /**
	   * Every path returns true, so Bukkit never falls back to printing the command's usage text,
	   * even for an unknown rank.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
	  {
	    // Every branch below needs a Player (messages, sounds, rank lookups), so other senders get
	    // an error and stop here.
	    if (!(sender instanceof Player))
	    {
	      sender.sendMessage("§4[RankUP] §cComando para jogadores !");
	      return true;
	    }
	    // Declared final because the anonymous Runnable in the verificar branch captures it.
	    final Player p = (Player)sender;
	    
	    if (cmd.getName().equalsIgnoreCase("ranks")) {
	      // Each list entry becomes one chat line, with & turned into § so colour codes written in
	      // the config render in game; an empty list sends nothing.
	      for (String ranks : this.plugin.getConfig().getStringList("Ranks")) {
	        p.sendMessage(ranks.replace("&", "§"));
	      }
	    }
	    
	    // These are separate ifs rather than else-ifs, but the four names differ, so at most one
	    // branch matches a call.
	    if (cmd.getName().equalsIgnoreCase("verificar"))
	    {
	      p.sendMessage("§3[RankUP] §bModo de verificaçao ativado...");
	      
	      // Each /verificar call schedules one run, one tick later.
	      Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable()
	      {
	        @Override
	        public void run()
	        {
	          // passar always runs before passar2, and both run on the main server thread because
	          // the task is synchronous.
	          Events.passar(p);
	          Events.passar2(p);
	        }
	        
	      }, 1L);
	    }
	    if (cmd.getName().equalsIgnoreCase("rank")) {
	      p.sendMessage("§c§lRankUP: §7Status");
	      // Both values are appended through string conversion, so whatever Events returns is
	      // shown as text.
	      p.sendMessage("§3Blocos quebrados: §b" + Events.getBlocos(p));
	      p.sendMessage("§3Rank atual: §b" + Events.getRank(p));
	    }
	    
	    if (cmd.getName().equalsIgnoreCase("forcerank"))
	    {
	      // Prices are read on every call, so config changes apply without restarting; Money-RankN
	      // is the price of reaching rank N, e.g. a player at C pays money4 to become D. getInt
	      // yields 0 for an absent key.
	      int money2 = this.plugin.getConfig().getInt("ForceRank.Money-Rank2");
	      int money3 = this.plugin.getConfig().getInt("ForceRank.Money-Rank3");
	      int money4 = this.plugin.getConfig().getInt("ForceRank.Money-Rank4");
	      int money5 = this.plugin.getConfig().getInt("ForceRank.Money-Rank5");
	      int money6 = this.plugin.getConfig().getInt("ForceRank.Money-Rank6");
	      int money7 = this.plugin.getConfig().getInt("ForceRank.Money-Rank7");
	      int money8 = this.plugin.getConfig().getInt("ForceRank.Money-Rank8");
	      int money9 = this.plugin.getConfig().getInt("ForceRank.Money-Rank9");
	      int money10 = this.plugin.getConfig().getInt("ForceRank.Money-Rank10");
	      // Each rank branch ends in return, so one call promotes at most once; without the
	      // returns the following ifs would re-read the new rank and keep promoting while the
	      // balance lasts.
	      if ("A".equals(Events.getRank(p)))
	      {
	        // The balance is checked before withdrawing, so a short balance leaves both money and
	        // rank unchanged.
	        if (Main.money.has(p.getName(), money2))
	        {
	          Main.money.withdrawPlayer(p.getName(), money2);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "B");
	          // Resets the block counter that /rank reports, so it restarts from 0 after each
	          // promotion.
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          // The broadcast runs after setRank, so {rank} is filled with the new letter, here B.
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          // Only the Sem_Money message is sent; nothing is withdrawn and the rank stays as it
	          // was.
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      // Same steps as the A branch, charging money3 and moving B to C; the branches below
	      // follow this pattern one letter at a time.
	      if ("B".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money3))
	        {
	          Main.money.withdrawPlayer(p.getName(), money3);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "C");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("C".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money4))
	        {
	          Main.money.withdrawPlayer(p.getName(), money4);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "D");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("D".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money5))
	        {
	          Main.money.withdrawPlayer(p.getName(), money5);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "E");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("E".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money6))
	        {
	          Main.money.withdrawPlayer(p.getName(), money6);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "F");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("F".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money7))
	        {
	          Main.money.withdrawPlayer(p.getName(), money7);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "G");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("G".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money8))
	        {
	          Main.money.withdrawPlayer(p.getName(), money8);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "H");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("H".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money9))
	        {
	          Main.money.withdrawPlayer(p.getName(), money9);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "I");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      if ("I".equals(Events.getRank(p)))
	      {
	        if (Main.money.has(p.getName(), money10))
	        {
	          Main.money.withdrawPlayer(p.getName(), money10);
	          Events.setScoreBoard(p);
	          Events.setRank(p, "J");
	          Events.setBlocos(p, 0);
	          p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
	          Bukkit.broadcastMessage(this.plugin.getConfig().getString("Mensagens.Upou").replace("&", "§").replace("{player}", p.getName()).replace("{rank}", Events.getRank(p)));
	        }
	        else
	        {
	          p.sendMessage(this.plugin.getConfig().getString("Mensagens.Sem_Money").replace("&", "§"));
	        }
	        return true;
	      }
	      // J has no next letter, so the player only gets the Ultimo_Rank message and is charged
	      // nothing.
	      if ("J".equals(Events.getRank(p)))
	      {
	        p.sendMessage(this.plugin.getConfig().getString("Mensagens.Ultimo_Rank").replace("&", "§"));
	        return true;
	      }
	    }
	    
	    // Reached by ranks, verificar and rank, and by forcerank when the stored rank is none of A
	    // to J, in which case the player gets no message at all.
	    return true;
	    
	  }
	  

}
