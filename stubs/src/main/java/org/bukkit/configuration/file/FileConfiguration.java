// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads the config and its defaults as YAML maps, and on save merges in missing defaults when
 * copyDefaults is set.
 */
public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	// The file's values, if it exists, and the defaults, if there are any.
	public FileConfiguration(File file, URL defaults) {
		try {
			this.values = read(file.exists() ? new FileInputStream(file) : null);
			this.defaults = read(defaults == null ? null : defaults.openStream());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		Map<String, Object> read = new LinkedHashMap<>();
		if (in != null) {
			try (in) {
				Map<String, Object> yaml = new Yaml().load(in);
				if (yaml != null) {
					read.putAll(yaml);
				}
			}
		}
		return read;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	// Writes the values as YAML, making the folder.
	public void save(File file) {
		if (options.copyDefaults()) {
			defaults.forEach(values::putIfAbsent);
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(dump).dump(values, out);
		} catch (IOException e) {
			// Bukkit's save throws a checked IOException instead.
			throw new UncheckedIOException(e);
		}
	}
}
