/*
 * Builds one report, made of the server data plus a one-element plugins array, and hands it to
 * SubmitTask on a new thread so the post does not block this thread.
 */
package com.quanotro.chestcommandsPro;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

final class ReportRunner implements Runnable {
	private final ReportTask task;

	ReportRunner(ReportTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		JSONObject data = task.metrics.getServerData();
		JSONArray plugins = new JSONArray();
		plugins.add(task.metrics.getPluginData());
		data.put("plugins", plugins);
		new Thread(new SubmitTask(task.metrics, data)).start();
	}
}
