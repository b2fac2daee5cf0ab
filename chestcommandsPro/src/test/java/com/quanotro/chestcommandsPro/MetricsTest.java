/*
 * Checks the statistics path end to end against a local StatsReceiver, along with the rules for
 * chart JSON and how a failed post is logged. Each test changes the metrics.url property or the
 * static logErrors. restore puts both back after every test, so one test's endpoint cannot leak
 * into the next.
 */
package com.quanotro.chestcommandsPro;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.*;

import org.bukkit.Server;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StatsReceiver;

class MetricsTest {

	/**
	 * JUnit makes a new instance for each test, so this holds the property as it was before that
	 * test.
	 */
	private final String url = System.getProperty("metrics.url");

	@AfterEach
	void restore() {
		System.setProperty("metrics.url", url);
		Metrics.logErrors = Settings.logErrors;
	}

	static Object json(String text) throws Exception {
		return new JSONParser().parse(text);
	}

	@Test
	void reportCycleSendsServerPluginAndChartJsonToReceiver(@TempDir Path dir) throws Exception {
		StatsReceiver receiver = new StatsReceiver(0);
		System.setProperty("metrics.url", receiver.getUrl());
		Timer timer = new Timer(true);
		try (TestHost host = new TestHost(dir)) {
			host.player(false);
			Metrics metrics = host.plugin.getMetrics();
			metrics.addCustomChart(new SimpleBarChart("bar", () -> Map.of("a", 3, "b", 0)));
			// An empty single-line chart, which should be missing from the report.
			metrics.addCustomChart(new SingleLineChart("none", Map::of));
			metrics.addCustomChart(new AdvancedPie("pie", () -> Map.of("x", 2)));
			new ReportTask(metrics, timer).run();
			// Nothing arrives before a server tick, so the report waits for the server scheduler;
			// the tick then lets it post.
			assertNull(receiver.next(300));
			host.server.tick();
			String body = receiver.next(5000);
			assertNotNull(body);
			JSONObject data = (JSONObject) json(body);
			assertEquals(1L, data.get("playerAmount"));
			assertEquals((long) Runtime.getRuntime().availableProcessors(), data.get("coreCount"));
			assertEquals(System.getProperty("java.version"), data.get("javaVersion"));
			assertNotNull(data.get("serverUUID"));
			// The bar chart drops its zero entry b and keeps a:3, the empty single-line chart is
			// left out, and the pie value 2 is sent as the one-element array [2].
			assertEquals(json("[{\"pluginName\":\"ChestCommandsPro\",\"pluginVersion\":\"1.0\",\"customCharts\":"
					+ "[{\"\":{\"\":{\"a\":3}}},{\"\":{\"\":{\"x\":[2]}}}]}]"), data.get("plugins"));
			// A single cycle posts exactly once.
			assertNull(receiver.next(300));
		} finally {
			timer.cancel();
			receiver.stop();
		}
	}

	@Test
	void chartsWithoutDataAreLeftOutAndEmptyNamesRefused(@TempDir Path dir) throws Exception {
		assertNull(new SimpleBarChart("c", () -> null).toJson());
		assertNull(new AdvancedPie("c", Map::of).toJson());
		// A null supplier, an empty map, all-zero values and all-empty arrays each give null.
		assertNull(new SimpleBarChart("c", () -> Map.of("x", 0, "y", 0)).toJson());
		assertNull(new SingleLineChart("c", () -> Map.of("x", 0)).toJson());
		assertNull(new ArrayMapChart("c", () -> Map.of("x", new int[0], "y", new int[0])).toJson());
		JSONObject kept = new ArrayMapChart("c", () -> Map.of("x", new int[0], "y", new int[] {1, 2})).toJson();
		// Empty arrays are dropped while non-empty ones are kept as they are.
		assertEquals(json("{\"\":{\"\":{\"y\":[1,2]}}}"), json(kept.toJSONString()));
		// An empty or null chart id is refused at construction.
		assertThrows(IllegalArgumentException.class, () -> new SimpleBarChart("", Map::of));
		assertThrows(IllegalArgumentException.class, () -> new ArrayMapChart(null, Map::of));
		new Server(dir.toFile());
		Metrics.logErrors = true;
		// Even with logging on, a supplier that throws yields null instead of propagating.
		assertNull(new SingleLineChart("c", () -> {
			throw new IllegalStateException();
		}).toJson());
	}

	@Test
	void failedPostIsLoggedAsWarningOnlyWithLoggingOn(@TempDir Path dir) throws Exception {
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		refusing.createContext("/", exchange -> {
			// Status 500 with no body, which makes sendData throw.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		refusing.start();
		System.setProperty("metrics.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
		List<LogRecord> records = new CopyOnWriteArrayList<>();
		Thread test = Thread.currentThread();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				// SubmitTask runs directly on the test thread here, so records from any other
				// thread are ignored.
				if (Thread.currentThread() == test) {
					records.add(record);
				}
			}

			public void flush() {}

			public void close() {}
		};
		try (TestHost host = new TestHost(dir)) {
			Logger logger = host.plugin.getLogger();
			logger.addHandler(handler);
			try {
				Metrics.logErrors = false;
				new SubmitTask(host.plugin.getMetrics(), new JSONObject()).run();
				// With logging off, the failure leaves no record.
				assertEquals(List.of(), records);
				Metrics.logErrors = true;
				new SubmitTask(host.plugin.getMetrics(), new JSONObject()).run();
			} finally {
				logger.removeHandler(handler);
				refusing.stop(0);
			}
			assertEquals(1, records.size());
			assertEquals(Level.WARNING, records.get(0).getLevel());
			// With logging on, the IOException from the 500 answer is logged once, as a WARNING.
			assertInstanceOf(IOException.class, records.get(0).getThrown());
		}
	}
}
