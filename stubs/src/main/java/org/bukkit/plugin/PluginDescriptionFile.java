package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

/** Stands in for the Bukkit API, so that the plugins build and run here: a plugin's plugin.yml. */
public class PluginDescriptionFile extends FileConfiguration {

    public PluginDescriptionFile(InputStream yaml) {
        super(yaml);
    }

    public String getName() {
        return getString("name");
    }

    public String getVersion() {
        return getString("version");
    }
}
