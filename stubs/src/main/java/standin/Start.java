// Stand-in for a Bukkit server's launcher: loads the plug-ins on the class path and feeds them console lines from standard input.
package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import org.bukkit.Server;

public final class Start {
	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("plugins"));
		server.loadPlugins();
		server.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.dispatchCommand(server.getConsoleSender(), line);
			} catch (Exception e) {
				e.printStackTrace();
			}
			server.tick();
		}
		server.disablePlugins();
	}
}
