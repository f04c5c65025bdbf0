/*
 * Stand-in for IronMax Triathlon's online score server, which is not part of this project.
 * A small Java SE program: it keeps in memory the scores that the game sends and answers
 * the global list, lowest score first, as plain text lines.
 *   GET  /scores                            the list: "1. name score", a line each
 *   POST /scores  body "name\nscore"        stores it; answers "name score" and "place N of M"
 * Run: java -cp target/classes ScoreServer [port]   (default 8080, on this machine's loopback)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ScoreServer {

	private final List<String> names = new ArrayList<>();
	private final List<Integer> scores = new ArrayList<>();

	public static HttpServer start(int port) throws IOException {
		ScoreServer scoreServer = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scores", exchange -> {
			String answer = "POST".equals(exchange.getRequestMethod())
					? scoreServer.add(read(exchange.getRequestBody()))
					: scoreServer.list();
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private synchronized String add(String body) {
		int newline = body.indexOf('\n');
		String name = body.substring(0, newline);
		int score = Integer.parseInt(body.substring(newline + 1).trim());
		int place = 0;
		while (place < scores.size() && scores.get(place) <= score)
			place++;
		names.add(place, name);
		scores.add(place, score);
		return name + " " + score + "\nplace " + (place + 1) + " of " + scores.size();
	}

	private synchronized String list() {
		StringBuilder answer = new StringBuilder();
		for (int i = 0; i < scores.size(); i++)
			answer.append(i + 1).append(". ").append(names.get(i)).append(' ').append(scores.get(i)).append('\n');
		return scores.isEmpty() ? "No scores yet." : answer.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1; )
			bytes.write(buffer, 0, n);
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("Score server stand-in on http://localhost:" + port + "/scores");
	}
}
