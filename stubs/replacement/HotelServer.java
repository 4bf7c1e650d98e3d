// Replacement for the hotel-availability host https://api.cityguide.example/api/internal/1.0 (MetaHACService),
// served on this machine through Hosts.https() under the context "/api/internal/".
//
// GET /api/internal/1.0/meta_hac/<locationId>?checkin=yyyy-MM-dd&adults&nights&currency&... answers the JSON that
// MetaHACData parses: {"data":[hotel],"status":{...}}, the hotel carrying "hacOffers" with the offers grouped by
// availability (available, unavailable, pending, unconfirmed), each offer {vendor, offerId, link, rooms}.
// Rules, from this host's own small data (the providers below):
// - a provider's nightly rate is 80 + locationId % 120, plus 7 per place in the list, plus 12 per adult over two,
//   in the currency asked for; "pricing" is "all_in" (the rate holds the fees, which "nightlyFees" gives apart);
// - with no check-in date or fewer than one night every offer is unconfirmed, without rooms;
// - otherwise the provider at index i is unavailable when (locationId + day of check-in + i) % 4 == 0;
// - polling: the first request of a search (place, dates, adults, currency) is incomplete (progress 50: the
//   providers from index 2 on are still pending), the next one is complete (progress 100) and ends the search.
// GET /api/internal/1.0/booking/<offerId> is the booking page that an offer's link points at: the provider, the
// dates, the nightly rate and the total for the nights.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HotelServer {

	private static final String BASE_URL = "https://api.cityguide.example/api/internal/1.0";

	private static final String[] PROVIDERS = { "StayFinder", "RoomDesk", "InnPlanner", "BedRoute" };

	/** Searches that answered incomplete once and wait for their next poll. */
	private static final Map<String, Boolean> SEARCHES = new ConcurrentHashMap<String, Boolean>();

	private static boolean sStarted;

	private HotelServer() {
	}

	/** Registers the API on the HTTPS server of Hosts; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (sStarted) {
			return;
		}
		Hosts.https().createContext("/api/internal/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					handleRequest(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		sStarted = true;
	}

	private static void handleRequest(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		try {
			if (path.startsWith("/api/internal/1.0/meta_hac/")) {
				long locationId = Long.parseLong(path.substring("/api/internal/1.0/meta_hac/".length()));
				String json = metaHac(locationId, query.get("checkin"), parseInt(query.get("nights"), 0),
						parseInt(query.get("adults"), 2), query.get("currency")).toString();
				Hosts.respond(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/api/internal/1.0/booking/")) {
				String page = bookingPage(path.substring("/api/internal/1.0/booking/".length()));
				Hosts.respond(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
			} else {
				Hosts.respond(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (NumberFormatException e) {
			Hosts.respond(exchange, 400, "text/plain", ("Bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JsonObject metaHac(long locationId, String checkIn, int nights, int adults, String currency) {
		LocalDate date = parseDate(checkIn);
		boolean hasDates = date != null && nights >= 1;
		String search = locationId + "_" + checkIn + "_" + nights + "_" + adults + "_" + currency;
		// The first poll of a search is incomplete; the next one completes and ends it.
		boolean complete = !hasDates || SEARCHES.remove(search) != null;
		if (!complete) {
			SEARCHES.put(search, Boolean.TRUE);
		}

		Map<String, JsonArray> groups = new HashMap<String, JsonArray>();
		for (String group : new String[] { "available", "unavailable", "pending", "unconfirmed" }) {
			groups.put(group, new JsonArray());
		}
		long best = -1;
		long sum = 0;
		for (int i = 0; i < PROVIDERS.length; i++) {
			String group;
			if (!hasDates) {
				group = "unconfirmed";
			} else if (!complete && i >= 2) {
				group = "pending";
			} else if ((locationId + date.toEpochDay() + i) % 4 == 0) {
				group = "unavailable";
			} else {
				group = "available";
			}
			String offerId = locationId + "_" + i + "_" + checkIn + "_" + nights + "_" + adults + "_" + currency;
			JsonObject offer = new JsonObject();
			offer.addProperty("vendor", PROVIDERS[i]);
			offer.addProperty("offerId", offerId);
			offer.addProperty("link", BASE_URL + "/booking/" + offerId);
			if (group.equals("available")) {
				long rate = nightlyRate(locationId, i, adults);
				JsonObject room = new JsonObject();
				room.addProperty("nightlyRate", money(rate, currency));
				room.addProperty("nightlyFees", money(rate / 10, currency));
				JsonArray rooms = new JsonArray();
				rooms.add(room);
				offer.add("rooms", rooms);
				best = best < 0 ? rate : Math.min(best, rate);
				sum += rate;
			}
			groups.get(group).add(offer);
		}

		JsonObject offers = new JsonObject();
		String availability = "unconfirmed";
		for (String group : new String[] { "available", "pending", "unavailable", "unconfirmed" }) {
			if (groups.get(group).size() > 0) {
				availability = group;
				break;
			}
		}
		offers.addProperty("availability", availability);
		for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
			offers.add(group.getKey(), group.getValue());
		}
		if (best >= 0) {
			offers.addProperty("bestPrice", money(best, currency));
		}
		offers.addProperty("pricing", "all_in");

		JsonObject hotel = new JsonObject();
		hotel.addProperty("locationId", locationId);
		hotel.addProperty("name", "Location " + locationId);
		hotel.add("hacOffers", offers);
		JsonArray data = new JsonArray();
		data.add(hotel);

		int available = groups.get("available").size();
		JsonObject status = new JsonObject();
		if (available > 0) {
			status.addProperty("averagePrice", money(sum / available, currency));
		}
		status.addProperty("filtered", 0);
		status.addProperty("noPrices", PROVIDERS.length - available);
		status.addProperty("pricing", "all_in");
		status.addProperty("progress", complete ? 100 : 50);
		status.addProperty("unavailable", groups.get("unavailable").size());
		status.addProperty("unconfirmed", groups.get("unconfirmed").size());

		JsonObject response = new JsonObject();
		response.add("data", data);
		response.add("status", status);
		return response;
	}

	/** The page of an offer: locationId_provider_checkin_nights_adults_currency. */
	private static String bookingPage(String offerId) {
		String[] part = offerId.split("_");
		if (part.length != 6) {
			throw new NumberFormatException("offer " + offerId);
		}
		long locationId = Long.parseLong(part[0]);
		int provider = Integer.parseInt(part[1]);
		LocalDate checkIn = parseDate(part[2]);
		int nights = Integer.parseInt(part[3]);
		int adults = Integer.parseInt(part[4]);
		String currency = part[5];
		if (provider < 0 || provider >= PROVIDERS.length) {
			throw new NumberFormatException("provider " + provider);
		}

		StringBuilder html = new StringBuilder("<html><head><title>").append(PROVIDERS[provider])
				.append("</title></head><body><h1>").append(PROVIDERS[provider]).append("</h1>")
				.append("<p>Location ").append(locationId).append(", ").append(adults).append(" adults</p>");
		if (checkIn == null || nights < 1) {
			html.append("<p>Choose your check-in and check-out dates to see the rates.</p>");
		} else if ((locationId + checkIn.toEpochDay() + provider) % 4 == 0) {
			html.append("<p>").append(checkIn).append(" to ").append(checkIn.plusDays(nights))
					.append(": no availability.</p>");
		} else {
			long rate = nightlyRate(locationId, provider, adults);
			html.append("<p>").append(checkIn).append(" to ").append(checkIn.plusDays(nights)).append(", ")
					.append(nights).append(nights == 1 ? " night" : " nights").append("</p>")
					.append("<p>").append(money(rate, currency)).append(" per night, taxes and fees included</p>")
					.append("<p>Total: ").append(money(rate * nights, currency)).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	private static long nightlyRate(long locationId, int provider, int adults) {
		return 80 + locationId % 120 + 7 * provider + 12 * Math.max(0, adults - 2);
	}

	private static String money(long amount, String currency) {
		return (currency == null ? "USD" : currency) + " " + amount;
	}

	private static LocalDate parseDate(String date) {
		try {
			return date == null ? null : LocalDate.parse(date);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int parseInt(String value, int fallback) {
		return value == null ? fallback : Integer.parseInt(value);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return query;
	}
}
