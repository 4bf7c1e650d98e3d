// Stand-in for the sign-in services (a plain stand-in, not a rebuild): the OAuth page at
// https://www.guidebook.example/OAuthRegistration and the REST API at https://api.guidebook.example/api/platform/
// (access_token, 1.0/me, 1.0/facebook_login), served on this machine through Hosts.https().
//
// Token rule, shared with the CityGuideService replacement: a member's id is a stable positive number made from
// the account name (site sign-in) or from the Facebook token (Facebook sign-in), and the member's access token is
// "token-" + id. userIdForToken gives the id back for a token of a member signed in here, else -1.
//
// The page: GET /OAuthRegistration?client_id&redirect_uri&response_type shows a form (method GET, back to this
// page) with a field "username" (and optional "firstname", "lastname"); GET with a username answers
// 302 Location: <redirect_uri>?access_code=<code>, the redirect that the app's WebView catches. Each code is good
// for one access_token call; any other code ("refused", unknown, used) is refused.
// Refusals of the token calls are HTTP 200 with {"error":{"message":...}} and no "token", the form the app reads;
// /1.0/me answers an unknown token with 401.
package replacement;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInServer {

	/** Lifetime of an access token in seconds, sent as "expires". */
	private static final long EXPIRES_IN_SECONDS = 30L * 24 * 60 * 60;

	/** Codes handed out by the page and not yet exchanged: code to member id. */
	private static final Map<String, Integer> CODES = new ConcurrentHashMap<String, Integer>();
	/** Members signed in here: id to the user object that 1.0/me returns. */
	private static final Map<Integer, JsonObject> USERS = new ConcurrentHashMap<Integer, JsonObject>();

	private static boolean sStarted;

	private SignInServer() {
	}

	/** Registers the page and the API on the HTTPS server of Hosts; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (sStarted) {
			return;
		}
		HttpServer server = Hosts.https();
		server.createContext("/OAuthRegistration", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					page(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.createContext("/api/platform/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					api(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		sStarted = true;
	}

	/** The member id of a token made by this server ("token-" + id), or -1. */
	public static int userIdForToken(String token) {
		if (token == null || !token.startsWith("token-")) {
			return -1;
		}
		try {
			int id = Integer.parseInt(token.substring("token-".length()));
			return USERS.containsKey(id) ? id : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static int userId(String name) {
		return (name.hashCode() & 0x7fffffff) % 1000000000 + 1;
	}

	private static void page(HttpExchange exchange) throws IOException {
		Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
		String redirect = query.get("redirect_uri");
		String username = query.get("username");
		if (redirect == null || redirect.length() == 0) {
			Hosts.respond(exchange, 400, "text/plain; charset=utf-8", "redirect_uri is missing".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (username != null && username.trim().length() > 0) {
			int id = userId(username.trim());
			JsonObject user = new JsonObject();
			user.addProperty("id", id);
			user.addProperty("username", username.trim());
			user.addProperty("firstname", query.get("firstname"));
			user.addProperty("lastname", query.get("lastname"));
			USERS.put(id, user);
			String code = UUID.randomUUID().toString();
			CODES.put(code, id);
			exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?")
					+ "access_code=" + URLEncoder.encode(code, "UTF-8"));
			Hosts.respond(exchange, 302, "text/plain", new byte[0]);
			return;
		}
		String title = "1".equals(query.get("mreg_action")) ? "Sign up" : "Sign in";
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(title).append("</title></head><body>\n");
		html.append("<h1>").append(title).append("</h1>\n<form method=\"get\" action=\"/OAuthRegistration\">\n");
		query.remove("username");
		query.remove("firstname");
		query.remove("lastname");
		for (Map.Entry<String, String> param : query.entrySet()) {
			html.append("<input type=\"hidden\" name=\"").append(escape(param.getKey())).append("\" value=\"")
					.append(escape(param.getValue())).append("\">\n");
		}
		html.append("<p><label>User name <input name=\"username\"></label></p>\n");
		html.append("<p><label>First name <input name=\"firstname\"></label></p>\n");
		html.append("<p><label>Last name <input name=\"lastname\"></label></p>\n");
		html.append("<p><button type=\"submit\">").append(title).append("</button></p>\n</form>\n</body></html>\n");
		Hosts.respond(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void api(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/api/platform/".length());
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		params.putAll(params(new String(Hosts.readBody(exchange), StandardCharsets.UTF_8)));
		if (params.get("key") == null) {
			json(exchange, 200, error("The key is missing."));
		} else if (path.equals("access_token")) {
			Integer id = params.get("client_secret") == null || params.get("code") == null ? null : CODES.remove(params.get("code"));
			json(exchange, 200, id == null ? error("The access code is not valid.") : token(id));
		} else if (path.equals("1.0/facebook_login") && "POST".equals(exchange.getRequestMethod())) {
			String fbToken = params.get("fb_access_token");
			if (fbToken == null || fbToken.length() == 0) {
				json(exchange, 200, error("The Facebook access token is missing."));
				return;
			}
			int id = userId(fbToken);
			if (!USERS.containsKey(id)) {
				JsonObject user = new JsonObject();
				user.addProperty("id", id);
				user.addProperty("username", "fb" + id);
				user.add("firstname", null);
				user.add("lastname", null);
				USERS.put(id, user);
			}
			json(exchange, 200, token(id));
		} else if (path.equals("1.0/me")) {
			int id = userIdForToken(params.get("access_token"));
			json(exchange, id < 0 ? 401 : 200, id < 0 ? error("The access token is not valid.") : USERS.get(id));
		} else {
			json(exchange, 404, error("No such method."));
		}
	}

	private static JsonObject token(int id) {
		JsonObject token = new JsonObject();
		token.addProperty("token", "token-" + id);
		token.addProperty("expires", EXPIRES_IN_SECONDS);
		return token;
	}

	private static JsonObject error(String message) {
		JsonObject detail = new JsonObject();
		detail.addProperty("message", message);
		JsonObject error = new JsonObject();
		error.add("error", detail);
		return error;
	}

	private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
		Hosts.respond(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Decodes a query string or form body; the first value of a name wins. */
	private static Map<String, String> params(String encoded) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (encoded == null || encoded.length() == 0) {
			return params;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			if (!params.containsKey(name)) {
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
