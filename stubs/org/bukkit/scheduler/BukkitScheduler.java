package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's scheduler: sync tasks, delayed or repeating, that run when the
 * stand-in server moves time on.
 */
public class BukkitScheduler {
	
	private long agora;
	private int ids;
	private final List<Tarefa> tarefas = new ArrayList<>();
	
	private static class Tarefa {
		final Runnable acao;
		final long periodo;
		long quando;
		
		Tarefa(Runnable acao, long quando, long periodo) {
			this.acao = acao;
			this.quando = quando;
			this.periodo = periodo;
		}
	}
	
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable tarefa, long atraso) {
		return scheduleSyncRepeatingTask(plugin, tarefa, atraso, 0L);
	}
	
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable tarefa, long atraso, long periodo) {
		tarefas.add(new Tarefa(tarefa, agora + atraso, periodo));
		return ++ids;
	}
	
	/**
	 * Moves time on tick by tick, running each task that falls due in the order it was scheduled;
	 * a delayed task then goes, a repeating one waits its period.
	 */
	public void avancar(long ticks) {
		for (long fim = agora + ticks; agora < fim;) {
			agora++;
			for (Tarefa tarefa : new ArrayList<>(tarefas)) {
				if (tarefa.quando == agora) {
					tarefa.acao.run();
					if (tarefa.periodo > 0) {
						tarefa.quando += tarefa.periodo;
					} else {
						tarefas.remove(tarefa);
					}
				}
			}
		}
	}
}
