// Stand-in for the bStats usage-statistics server: a loopback receiver for the plug-in's reports.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.*;
import java.util.zip.GZIPInputStream;

public class StatsReceiver {
	private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
	private final HttpServer server;

	public StatsReceiver(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestMethod().equals("POST")) {
				try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
					String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					System.out.println(json);
					received.add(json);
				}
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	public String getUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
	public void stop() { server.stop(0); }

	public String next(long timeoutMillis) {
		try {
			return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new StatsReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 8123).getUrl());
	}
}
