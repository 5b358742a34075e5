// Stand-in for the SDK's backend, which can't be had: a JDK-only HTTP server that answers do=update from
// update.properties, keeps do=report events and serves the APK download from this folder.
package sdkserver;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer {
	public static final List<Map<String, String>> reports = new Vector<>();

	public static void main(String[] args) throws IOException {
		Properties data = new Properties();
		data.load(new FileReader("stubs/sdkserver/update.properties", UTF_8));
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8686, data);
	}

	public static HttpServer start(int port, Properties data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] keyValue = pair.split("=", 2);
				form.put(keyValue[0], URLDecoder.decode(keyValue[keyValue.length - 1], UTF_8));
			}
			String path = exchange.getRequestURI().getPath();
			int code = 200;
			byte[] answer = "{}".getBytes();
			if (path.startsWith("/download/")) {
				answer = Files.readAllBytes(Paths.get("stubs/sdkserver", path.substring(10)));
			} else if ("update".equals(form.get("do"))) {
				boolean newer = Integer.parseInt(data.getProperty("versionCode")) > Integer.parseInt(form.get("version"));
				String qgConfig = String.format(data.getProperty("qg_config"), exchange.getRequestHeaders().getFirst("Host"));
				answer = String.format("{\"is_qg\":%s,\"config\":%s}", newer ? "1,\"qg_config\":" + qgConfig : 0, data.getProperty("config")).getBytes(UTF_8);
			} else if ("report".equals(form.get("do"))) {
				reports.add(form);
			} else {
				code = 404;
			}
			exchange.sendResponseHeaders(code, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}
}
