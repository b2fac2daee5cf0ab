/*
 * Base for metric charts: subclasses supply chart data, and toJson wraps it with the name,
 * returning null when there is nothing to send or when anything fails.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.MenuOpener;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;

public abstract class Metric {
	final String name;

	Metric(String name) {
		// Null or empty names are rejected with IllegalArgumentException at construction.
		if (name == null || name.isEmpty()) {
			throw new IllegalArgumentException(MenuOpener.unscramble(""));
		}
		this.name = name;
	}

	final JSONObject toJson() {
		JSONObject data = new JSONObject();
		data.put(MenuOpener.unscramble(""), this.name);
		try {
			JSONObject chartData = getChartData();
			if (chartData == null) {
				return null;
			}
			data.put(MenuOpener.unscramble(""), chartData);
		} catch (Throwable e) {
			if (Metrics.logErrors) {
				Bukkit.getLogger().log(Level.WARNING, MenuOpener.unscramble("") + this.name, e);
			}
			return null;
		}
		return data;
	}

	protected abstract JSONObject getChartData() throws Exception;
}
