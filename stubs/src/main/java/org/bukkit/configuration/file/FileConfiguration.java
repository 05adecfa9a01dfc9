package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stands in for the Bukkit API, so that the plugins build and run here: a YAML file read by dotted paths. */
public class FileConfiguration {

    private final Map<?, ?> root;

    public FileConfiguration(InputStream yaml) {
        root = new Yaml().load(yaml);
    }

    /** The value at a dotted path such as values.min, or null. */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
