/*
 * Stand-in for the maker's MP3 download server, which can't be had: a small HTTP file server that
 * serves the files of one folder by the last part of the request path, and answers 404 for a
 * missing file. The app keeps its URLs; Java's http.proxyHost and http.proxyPort point the app's
 * JVM at this server on this machine.
 *   java stubs/mp3server/Mp3Server.java [folder, default stubs/mp3server/files] [port, default 8765]
 */
package mp3server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class Mp3Server {
	private final HttpServer server;

	public Mp3Server(File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/mp3server/files");
		Mp3Server mp3Server = new Mp3Server(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8765);
		System.out.println("MP3 server stand-in: " + folder + " on localhost:" + mp3Server.getPort());
	}
}
