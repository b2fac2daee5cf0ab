/*
 * Gathers server and plugin statistics into JSON and posts them, gzip-compressed, to a statistics
 * endpoint. The constructor copies Settings.logErrors into the static logErrors. When metrics are
 * enabled it also starts a daemon timer that runs a ReportTask given this object and the timer.
 * getServerData and getPluginData each build one part of a report, and the static sendData does
 * the post. sendData throws IOException on a network error or a non-200 answer, so the caller
 * decides whether to log it. A chart only appears in reports made after addCustomChart has added
 * it.
 */
package com.quanotro.chestcommandsPro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.bukkit.Bukkit;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public final class Metrics {
	private static final String DEFAULT_URL = "https://bStats.org/submitData/bukkit";
	/**
	 * Static, so every instance shares it; each constructor overwrites it with Settings.logErrors,
	 * and tests also set it directly.
	 */
	static boolean logErrors;
	final ChestCommandsPro plugin;
	private final List<Metric> charts = new ArrayList<>();
	/**
	 * A new random id for each Metrics object; it is not stored anywhere, so each new instance
	 * reports as a different server.
	 */
	private final String serverId = UUID.randomUUID().toString();

	public Metrics(ChestCommandsPro plugin) {
		this.plugin = plugin;
		logErrors = Settings.logErrors;
		if (Settings.metricsEnabled) {
			Timer timer = new Timer(true);
			// The first run waits 1000*60*5 = 300000 ms (five minutes), then the task repeats
			// every 1000*60*30 = 1800000 ms (thirty minutes).
			timer.scheduleAtFixedRate(new ReportTask(this, timer), 1000L * 60 * 5, 1000L * 60 * 30);
		}
	}

	public void addCustomChart(Metric chart) {
		charts.add(chart);
	}

	JSONObject getPluginData() {
		JSONObject data = new JSONObject();
		data.put("pluginName", plugin.getName());
		data.put("pluginVersion", plugin.getDescription().getVersion());
		JSONArray customCharts = new JSONArray();
		for (Metric chart : charts) {
			JSONObject chartData = chart.toJson();
			// A chart with no data returns null and is left out, so customCharts may be an empty
			// array.
			if (chartData != null) {
				customCharts.add(chartData);
			}
		}
		data.put("customCharts", customCharts);
		return data;
	}

	JSONObject getServerData() {
		JSONObject data = new JSONObject();
		data.put("serverUUID", serverId);
		data.put("playerAmount", Bukkit.getOnlinePlayers().size());
		data.put("javaVersion", System.getProperty("java.version"));
		data.put("osName", System.getProperty("os.name"));
		data.put("osVersion", System.getProperty("os.version"));
		data.put("coreCount", Runtime.getRuntime().availableProcessors());
		return data;
	}

	static void sendData(JSONObject data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the gzip stream before toByteArray writes its trailer; reading the bytes before
		// the close would give an incomplete body.
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(data.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
		// When the metrics.url system property is set, it replaces the default endpoint; the tests
		// point it at a local receiver.
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("metrics.url", DEFAULT_URL)).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Encoding", "gzip");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(bytes.toByteArray());
		}
		// getResponseCode completes the request. Any status other than 200, other 2xx codes
		// included, becomes an IOException.
		int code = connection.getResponseCode();
		if (code != 200) {
			throw new IOException("Statistics server answered " + code);
		}
	}
}
