// Part of the stand-in for the app's trading backend, which can't be had: the quote push socket.
// Each frame is a 5-byte header ("0" and the body's UTF-8 length in four digits), the body and
// one trailing newline, written at once. Bodies are JSON arrays of quote rows tagged with MODE;
// the client's "0" heartbeat lines are read and ignored.
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class QuotePush extends Thread {

	/** Greeting: a state object of exactly 31 characters, which the client stores and does not dispatch. */
	private static final String HELLO = "{\"STATE\":\"0\",\"MSG\":\"connected\"}";
	private static final int MAX_BODY = 9999;

	private final ServerSocket server;
	private final List<Socket> clients = new CopyOnWriteArrayList<>();

	QuotePush(int port) throws IOException {
		super("trade-server-push");
		setDaemon(true);
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				write(s, HELLO);
				clients.add(s);
				Thread reader = new Thread(() -> drain(s), "trade-server-push-reader");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// closed by close(), or a client that went at once
			}
		}
	}

	/** Reads the client's heartbeat lines and ignores them; the end of the stream drops the client. */
	private void drain(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			while (in.readLine() != null) {
				// "0" heartbeats carry nothing to answer
			}
		} catch (IOException e) {
			// connection gone
		}
		drop(s);
	}

	/** Sends the changed quote rows to every client, split so that no body passes 9999 bytes. */
	void broadcast(List<Map<String, String>> rows) {
		if (rows.isEmpty() || clients.isEmpty()) {
			return;
		}
		List<String> bodies = new ArrayList<>();
		List<Map<String, String>> part = new ArrayList<>();
		for (Map<String, String> r : rows) {
			part.add(r);
			if (bytes(TradeServer.Json.write(part)) > MAX_BODY) {
				part.remove(part.size() - 1);
				bodies.add(TradeServer.Json.write(part));
				part = new ArrayList<>();
				part.add(r);
			}
		}
		bodies.add(TradeServer.Json.write(part));
		for (Socket s : clients) {
			for (String body : bodies) {
				// A data array of exactly 31 characters would be read as a state object.
				if (!write(s, body.length() == 31 ? body + " " : body)) {
					break;
				}
			}
		}
	}

	private boolean write(Socket s, String body) {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		byte[] frame = new byte[5 + b.length + 1];
		System.arraycopy(String.format("0%04d", b.length).getBytes(StandardCharsets.US_ASCII), 0, frame, 0, 5);
		System.arraycopy(b, 0, frame, 5, b.length);
		frame[frame.length - 1] = '\n';
		try {
			synchronized (s) {
				OutputStream out = s.getOutputStream();
				out.write(frame);
				out.flush();
			}
			return true;
		} catch (IOException e) {
			drop(s);
			return false;
		}
	}

	private static int bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8).length;
	}

	private void drop(Socket s) {
		clients.remove(s);
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	void close() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		for (Socket s : clients) {
			drop(s);
		}
	}
}
