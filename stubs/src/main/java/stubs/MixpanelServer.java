// Stand-in for Mixpanel's server, which can't be reached here: an HTTP server on a free loopback
// port that takes the library's track POSTs (form field data: base64 of a JSON array of events)
// and keeps the events it got.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MixpanelServer implements HttpHandler
{
	private final HttpServer m_server;
	private final List<JSONObject> m_events = new CopyOnWriteArrayList<JSONObject>();

	public MixpanelServer() throws IOException
	{
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_server.createContext("/", this);
		m_server.start();
	}

	// For the application meta-data com.mixpanel.android.MPConfig.EventsEndpoint.
	public String getEventsEndpoint()
	{
		return "http://" + m_server.getAddress().getHostString() + ":" + m_server.getAddress().getPort() + "/track";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			if (field.startsWith("data=")) {
				try {
					JSONArray events = new JSONArray(new String(Base64.getMimeDecoder().decode(URLDecoder.decode(field.substring(5), "UTF-8")), "UTF-8"));
					for (int i = 0; i < events.length(); i++) {
						m_events.add(events.getJSONObject(i));
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		}
		exchange.sendResponseHeaders(200, 1);
		exchange.getResponseBody().write('1');
		exchange.close();
	}

	public List<JSONObject> getEvents()
	{
		return new ArrayList<JSONObject>(m_events);
	}

	// The first event got with that name, waiting for it until the time-out; null if none came.
	public JSONObject waitForEvent(String name, long timeoutMillis) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + timeoutMillis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (JSONObject event : m_events) {
				if (name.equals(event.optString("event"))) {
					return event;
				}
			}
		}
		return null;
	}
}
