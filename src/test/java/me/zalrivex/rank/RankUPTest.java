/*
 * Each test builds a fresh Server in a temporary folder, feeds it action lines through executar
 * and captures everything printed into one UTF-8 buffer. rodar hands back only what was printed
 * since its last call, so each assertion sees just the output of its own lines. Saved state is
 * checked by reading status.yml and config.yml from plugins/F_RankUP on disk, not through the
 * plugin's memory. iniciar has to come first, because rodar, quebrar and the scheduler checks all
 * use the server it builds.
 */
package me.zalrivex.rank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server the way the README's start does (plugin.yml, Main,
 * onEnable), with action lines, and reads what it prints and the files it keeps.
 */
class RankUPTest {
	
	/**
	 * JUnit gives each test its own empty folder, so no status.yml or config.yml carries over
	 * between tests; a second iniciar in one test reuses the same folder.
	 */
	@TempDir
	File pasta;
	
	/**
	 * The PrintStream over it flushes on each line, so printed text is already here when rodar
	 * reads it.
	 */
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	private Server server;
	
	private String iniciar() throws Exception {
		// The constructor loads and enables the plugin, so the text returned is the enable output.
		server = new Server(pasta, new PrintStream(saida, true, "UTF-8"));
		return rodar();
	}
	
	/**
	 * With no lines it only drains what is already printed and clears the buffer.
	 */
	private String rodar(String... linhas) throws Exception {
		for (String linha : linhas) {
			server.executar(linha);
		}
		// Decoded as UTF-8 because the messages carry § and accented letters.
		String texto = saida.toString("UTF-8");
		saida.reset();
		return texto;
	}
	
	/**
	 * Steve must have joined first, or the break events carry no player.
	 */
	private String quebrar(int vezes) throws Exception {
		String[] linhas = new String[vezes];
		Arrays.fill(linhas, "break Steve COAL_ORE");
		return rodar(linhas);
	}
	
	/**
	 * Read from disk on each call, so it sees only what the plugin has saved.
	 */
	private YamlConfiguration arquivo(String nome) {
		return YamlConfiguration.loadConfiguration(new File(pasta, "plugins/F_RankUP/" + nome));
	}
	
	private String rank() {
		return arquivo("status.yml").getString("Steve.rank");
	}
	
	/**
	 * getInt gives 0 for a missing key as well, so a 0 here does not prove an entry exists.
	 */
	private int blocos() {
		return arquivo("status.yml").getInt("Steve.blocos-quebrados");
	}
	
	@Test
	void ligaEscreveConfigEDesliga() throws Exception {
		String inicio = iniciar();
		assertTrue(inicio.contains("§3[RankUP] §bPlugin ligado..."));
		assertTrue(inicio.contains("§3[RankUP] §bVoce esta usando a versão: 1.0"));
		// The same 5000 is the price /forcerank asks later: 4999 is refused and 5000 buys rank B.
		assertEquals(5000, arquivo("config.yml").getInt("ForceRank.Money-Rank2"));
		assertEquals("[CONSOLE] §3[RankUP] §bPlugin desligado...\n", rodar("stop"));
	}
	
	@Test
	void configEditadaFicaENaoHaPlacarSemBoardOn() throws Exception {
		// The edited copy is written before iniciar, so saveDefaultConfig finds a file and leaves
		// it as it is.
		String config = new String(java.nio.file.Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), StandardCharsets.UTF_8);
		File editada = new File(pasta, "plugins/F_RankUP/config.yml");
		editada.getParentFile().mkdirs();
		java.nio.file.Files.write(editada.toPath(), config.replace("Board_On: true", "Board_On: false").getBytes(StandardCharsets.UTF_8));
		iniciar();
		// The server prints (nenhum) when the player has no scoreboard set.
		assertTrue(rodar("join Steve", "board Steve").endsWith("[placar] Steve\n(nenhum)\n"));
		assertEquals(false, arquivo("config.yml").getBoolean("Configuracao.Board_On"));
	}
	
	@Test
	void primeiraEntradaDaRankAEQuemVoltaMantem() throws Exception {
		iniciar();
		String entrada = rodar("join Steve");
		assertTrue(entrada.contains("[Steve] §3[RankUP] §bModo de verificaçao ativado..."));
		assertEquals("A", rank());
		assertEquals(0, blocos());
		rodar("break Steve GOLD_ORE", "tick 20");
		// One repeating task is pending while Steve is online; after quit and 20 more ticks none
		// is left.
		assertEquals(1, server.getScheduler().getPendingTasks().size());
		rodar("quit Steve", "tick 20");
		assertEquals(0, server.getScheduler().getPendingTasks().size());
		rodar("join Steve");
		assertEquals("A", rank());
		assertEquals(1, blocos());
	}
	
	@Test
	void soMineriosForaDoCriativoContam() throws Exception {
		iniciar();
		rodar("join Steve");
		assertEquals("[barra] Steve: §bBlocos quebrados: §31 (5s)\n", rodar("break Steve DIAMOND_ORE"));
		rodar("break Steve GOLD_ORE", "break Steve IRON_ORE", "break Steve COAL_ORE", "break Steve LAPIS_ORE",
				"break Steve REDSTONE_ORE", "break Steve EMERALD_ORE");
		// Neither stone nor a break in creative prints anything, so the count stays at the seven
		// ores above.
		assertEquals("", rodar("break Steve STONE", "gamemode Steve CREATIVE", "break Steve IRON_ORE"));
		assertEquals(7, blocos());
	}
	
	@Test
	void sobeNoNumeroExatoOuPassandoDele() throws Exception {
		iniciar();
		rodar("join Steve", "tick 1");
		quebrar(100);
		// 1 tick plus 19 ticks makes the 20 ticks after join at which the rank-up is expected.
		String subida = rodar("tick 19");
		assertTrue(subida.contains("[som] Steve: LEVEL_UP"));
		assertTrue(subida.contains("[barra] Steve: removida"));
		assertTrue(subida.contains("[todos] §3[RankUP] §bSteve subiu para o rank §3B§b!"));
		assertEquals("B", rank());
		assertEquals(0, blocos());
		// From 0 blocks at B, 201 breaks, which goes past the exact number, still end at C.
		quebrar(201);
		rodar("tick 20");
		assertEquals("C", rank());
	}
	
	@Test
	void placarMostraBlocosERankAtualizado() throws Exception {
		iniciar();
		rodar("join Steve", "break Steve COAL_ORE", "tick 20");
		assertEquals("[placar] Steve\n§c§lRankUP\n§1\n§bBlocos:\n§71\n§2\n§bRank:\n§7A\n", rodar("board Steve"));
	}
	
	@Test
	void rankMostraBlocosERank() throws Exception {
		iniciar();
		rodar("join Steve", "break Steve COAL_ORE");
		assertEquals("[Steve] §c§lRankUP: §7Status\n[Steve] §3Blocos quebrados: §b1\n[Steve] §3Rank atual: §bA\n",
				rodar("chat Steve /rank"));
	}
	
	@Test
	void ranksMostraALista() throws Exception {
		iniciar();
		rodar("join Steve");
		StringBuilder esperado = new StringBuilder();
		// Built from the config's own Ranks list with & turned into §, so it follows edits to that
		// list.
		for (String linha : arquivo("config.yml").getStringList("Ranks")) {
			esperado.append("[Steve] ").append(linha.replace("&", "§")).append('\n');
		}
		assertEquals(esperado.toString(), rodar("chat Steve /ranks"));
		assertTrue(esperado.toString().startsWith("[Steve] §c§lRanks do servidor:"));
	}
	
	@Test
	void verificarSobeNoTickSeguinte() throws Exception {
		iniciar();
		rodar("join Steve", "tick 5");
		quebrar(100);
		assertEquals("[Steve] §3[RankUP] §bModo de verificaçao ativado...\n", rodar("chat Steve /verificar"));
		// /verificar only announces the check; the rank changes on the next tick.
		rodar("tick 1");
		assertEquals("B", rank());
	}
	
	@Test
	void forcerankCobraSoQuemPodePagar() throws Exception {
		iniciar();
		rodar("join Steve", "give Steve 4999");
		assertEquals("[Steve] §4[RankUP] §cVoce nao tem dinheiro para comprar o proximo rank!\n", rodar("chat Steve /forcerank"));
		// A refused purchase takes nothing: the 4999 is still there.
		assertEquals(4999.0, server.economia.getBalance("Steve"));
		assertEquals("A", rank());
		rodar("give Steve 1");
		String compra = rodar("chat Steve /forcerank");
		assertTrue(compra.contains("[som] Steve: LEVEL_UP"));
		assertTrue(compra.contains("[todos] §3[RankUP] §bSteve subiu para o rank §3B§b!"));
		assertEquals(0.0, server.economia.getBalance("Steve"));
		assertEquals("B", rank());
	}
	
	@Test
	void noRankJNaoHaProximo() throws Exception {
		iniciar();
		// 225000 pays for exactly nine purchases, A to J, since the balance ends at 0.0.
		rodar("join Steve", "give Steve 225000");
		for (int i = 0; i < 9; i++) {
			rodar("chat Steve /forcerank");
		}
		assertEquals("J", rank());
		assertEquals(0.0, server.economia.getBalance("Steve"));
		assertEquals("[Steve] §4[RankUP] §cVoce ja esta no ultimo rank!\n", rodar("chat Steve /forcerank"));
		// At J the breaks are still counted, 1000 of them, but the rank stays.
		quebrar(1000);
		rodar("tick 20");
		assertEquals("J", rank());
		assertEquals(1000, blocos());
	}
	
	@Test
	void consoleEhRecusadaAntesDoComando() throws Exception {
		iniciar();
		// The console is refused before /ranks runs.
		assertEquals("[CONSOLE] §4[RankUP] §cComando para jogadores !\n", rodar("console ranks"));
	}
	
	@Test
	void chatLevaATagDoRank() throws Exception {
		iniciar();
		rodar("join Steve", "give Steve 5000");
		assertEquals("§7[g] §7[A] §fSteve§7: oi\n", rodar("chat Steve oi"));
		rodar("chat Steve /forcerank");
		assertEquals("§7[g] §7[B] §fSteve§7: oi\n", rodar("chat Steve oi"));
	}
	
	@Test
	void statusFicaDepoisDeParar() throws Exception {
		iniciar();
		// stop saves through onDisable; the second iniciar builds a new Server on the same folder,
		// so the rank and blocks come back from status.yml while the in-memory balance starts
		// again at zero.
		rodar("join Steve", "give Steve 5000", "chat Steve /forcerank", "break Steve COAL_ORE", "stop");
		iniciar();
		rodar("join Steve", "give Steve 10000");
		assertTrue(rodar("chat Steve /rank").contains("Blocos quebrados: §b1\n[Steve] §3Rank atual: §bB"));
		rodar("chat Steve /forcerank");
		assertEquals("C", rank());
		assertEquals(0.0, server.economia.getBalance("Steve"));
	}
}
