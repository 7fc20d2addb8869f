package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's YAML configuration: nested sections read from and written to a
 * YAML file by SnakeYAML, reached by dotted paths such as "Blocos.Rank1".
 */
public class YamlConfiguration {
	
	private Map<String, Object> raiz = new LinkedHashMap<>();
	
	public static YamlConfiguration loadConfiguration(File arquivo) {
		YamlConfiguration config = new YamlConfiguration();
		if (arquivo.exists()) {
			try (Reader leitor = new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.UTF_8)) {
				Map<String, Object> lido = new Yaml().load(leitor);
				if (lido != null) {
					config.raiz = lido;
				}
			} catch (IOException e) {
				// A read failure throws here, unlike Bukkit, which logs it and returns an empty
				// configuration.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	public Object get(String caminho) {
		Object valor = raiz;
		for (String parte : caminho.split("\\.")) {
			if (!(valor instanceof Map)) {
				return null;
			}
			valor = ((Map<?, ?>) valor).get(parte);
		}
		return valor;
	}
	
	@SuppressWarnings("unchecked")
	public void set(String caminho, Object valor) {
		Map<String, Object> secao = raiz;
		String[] partes = caminho.split("\\.");
		for (int i = 0; i < partes.length - 1; i++) {
			if (!(secao.get(partes[i]) instanceof Map)) {
				secao.put(partes[i], new LinkedHashMap<String, Object>());
			}
			secao = (Map<String, Object>) secao.get(partes[i]);
		}
		// A null value is kept as a key here, unlike Bukkit, where set with null removes it.
		secao.put(partes[partes.length - 1], valor);
	}
	
	public boolean contains(String caminho) {
		return get(caminho) != null;
	}
	
	public String getString(String caminho) {
		Object valor = get(caminho);
		return valor == null ? null : valor.toString();
	}
	
	public int getInt(String caminho) {
		Object valor = get(caminho);
		return valor instanceof Number ? ((Number) valor).intValue() : 0;
	}
	
	public boolean getBoolean(String caminho) {
		return Boolean.TRUE.equals(get(caminho));
	}
	
	public List<String> getStringList(String caminho) {
		List<String> lista = new ArrayList<>();
		Object valor = get(caminho);
		if (valor instanceof List) {
			for (Object item : (List<?>) valor) {
				lista.add(String.valueOf(item));
			}
		}
		return lista;
	}
	
	public void save(File arquivo) throws IOException {
		DumperOptions opcoes = new DumperOptions();
		opcoes.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// No parent folders are created here, unlike Bukkit's save, which creates them.
		try (Writer escritor = new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8)) {
			new Yaml(opcoes).dump(raiz, escritor);
		}
	}
}
