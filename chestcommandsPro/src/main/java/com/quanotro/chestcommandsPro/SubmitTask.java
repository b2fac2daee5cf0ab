/*
 * Runnable that sends one prepared JSON payload through Metrics.sendData; failures are logged with
 * the plugin name when Metrics.logErrors is set and are otherwise ignored.
 */
package com.quanotro.chestcommandsPro;

import com.quanotro.chestcommandsPro.command.MenuOpener;

import java.util.logging.Level;

import org.json.simple.JSONObject;

final class SubmitTask implements Runnable {
	final Metrics metrics;
	private final JSONObject data;

	SubmitTask(Metrics metrics, JSONObject data) {
		this.metrics = metrics;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			Metrics.sendData(this.data);
		} catch (Exception e) {
			if (Metrics.logErrors) {
				this.metrics.plugin.getLogger().log(Level.WARNING,
						MenuOpener.unscramble("") + this.metrics.plugin.getName(), e);
			}
		}
	}
}
