/*
 * A stand-in for the tracking server, for trying the SDK on this machine; it is not the real
 * server. Run it as: java stubs/TrackingServer.java [port]   (default 8080, loopback only)
 *
 * GET /track/gettime answers {"data":{"ts":<this clock in milliseconds>}}; a POST to /track/...
 * whose body is a JSON object with a non-empty appKey is printed as "<path> <body>" and answered
 * {"code":0}, any other body gets 400 {"code":1}; any other path 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class TrackingServer {
	private static final Pattern APP_KEY = Pattern.compile("\"appKey\"\\s*:\\s*\"[^\"]+\"");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", TrackingServer::handle);
		server.start();
		System.out.println("tracking stand-in listening on http://localhost:" + port + "/");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if (method.equals("GET") && path.equals("/track/gettime")) {
			answer(exchange, 200, "{\"data\":{\"ts\":" + System.currentTimeMillis() + "}}");
		} else if (method.equals("POST") && path.startsWith("/track/")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			if (body.startsWith("{") && body.endsWith("}") && APP_KEY.matcher(body).find()) {
				System.out.println(path + " " + body);
				answer(exchange, 200, "{\"code\":0}");
			} else {
				answer(exchange, 400, "{\"code\":1}");
			}
		} else {
			answer(exchange, 404, "{\"code\":1}");
		}
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
