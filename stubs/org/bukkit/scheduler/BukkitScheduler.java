package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's scheduler: delayed sync tasks that run when the stand-in server
 * moves time on.
 */
public class BukkitScheduler {
	
	private long agora;
	private int ids;
	private final List<Tarefa> tarefas = new ArrayList<>();
	
	private static class Tarefa {
		final int id;
		final Runnable acao;
		final long quando;
		
		Tarefa(int id, Runnable acao, long quando) {
			this.id = id;
			this.acao = acao;
			this.quando = quando;
		}
	}
	
	/**
	 * Plugin ignored; delays under one never run here, while Bukkit runs them next tick.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable tarefa, long atraso) {
		tarefas.add(new Tarefa(++ids, tarefa, agora + atraso));
		return ids;
	}
	
	public void cancelTask(int id) {
		tarefas.removeIf(tarefa -> tarefa.id == id);
	}
	
	/** The tasks not yet run. */
	public List<Runnable> getPendingTasks() {
		List<Runnable> pendentes = new ArrayList<>();
		for (Tarefa tarefa : tarefas) {
			pendentes.add(tarefa.acao);
		}
		return pendentes;
	}
	
	/**
	 * Moves time on tick by tick, running each task that falls due and is not cancelled, in the
	 * order it was scheduled.
	 */
	public void avancar(long ticks) {
		for (long fim = agora + ticks; agora < fim;) {
			agora++;
			for (Tarefa tarefa : new ArrayList<>(tarefas)) {
				if (tarefa.quando == agora && tarefas.remove(tarefa)) {
					tarefa.acao.run();
				}
			}
		}
	}
}
