// Replacement for the CityGuideService server (Thrift, TBinaryProtocol over HTTP POST), which can't be had: it
// serves the generated processor at http://localhost:8765/thrift (the config's API_THRIFT_URL) and at /index/ of
// the HTTPS port 443 (https://www.everytrail.com/index/thrift, mapped here by stubs/hosts), keeps what the app
// uploads in memory and answers from that and from its own small data. It also serves, on port 8765, /media/...
// (uploaded pictures as sent, any other picture as a small generated PNG) and /databases/<name> (the databases
// that the build makes in target/assets/databases/, announced by getConfiguration).
//
// Token rule: an access token "token-<id>" (id a positive number, the form the sign-in stand-in issues) is
// member <id>; any other token is refused with the TaApiException the app handles (resolution LOGIN).
package replacement;

import com.fendario.android.lib.cityguide.services.thrift.gen.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

public final class CityGuideServer implements CityGuideService.Iface, HttpHandler {

	public static final int PORT = 8765;
	private static final String BASE = "http://localhost:" + PORT;
	/** Where the build puts the databases (relative to the project directory, the working directory of runs). */
	private static final File DATABASES = new File("target/assets/databases");

	// Own data. Cities of the catalog: id|name|normalized name|max lat|max lon|min lat|min lon|country|continent.
	private static final String[] CITIES = {
		"1001|Sample City|samplecity|40.060|-29.980|40.000|-30.060|Sampleland|Europe",
		"1002|Oldbridge|oldbridge|52.360|14.000|52.300|13.900|Northland|Europe",
		"1003|Rivermouth|rivermouth|47.160|2.600|47.100|2.500|Westmark|Europe",
		"1101|Maple Harbor|mapleharbor|45.260|-78.300|45.200|-78.400|Examplia|North America",
		"1102|Lakeview|lakeview|42.760|-87.300|42.700|-87.400|Examplia|North America",
		"1201|Eastport|eastport|34.660|136.000|34.600|135.900|Orienta|Asia & Australia",
		"1202|Coral Bay|coralbay|-27.340|153.500|-27.400|153.400|Southland|Asia & Australia",
		"1301|Puerto Ejemplo|puertoejemplo|9.960|-84.100|9.900|-84.200|Costa Muestra|Central & South America",
		"1302|Montealto|montealto|-13.440|-76.100|-13.500|-76.200|Andina|Central & South America",
		"1401|Sandhaven|sandhaven|25.260|55.700|25.200|55.600|Dunaria|Middle East & Africa",
		"1402|Cape Example|capeexample|-33.840|18.400|-33.900|18.300|Southmark|Middle East & Africa" };
	// Places: city|id|LocationType (1 hotel, 2 restaurant, 3 attraction)|name|lat|lon|rating|ranking|reviews|address.
	private static final String[] PLACES = {
		"1001|101|2|Harbour Bistro|40.028|-30.012|4.5|1|60|4 Quay Street",
		"1001|102|2|Old Town Pizzeria|40.031|-30.031|4.0|2|40|12 Chapel Lane",
		"1001|103|2|Sunrise Cafe|40.045|-30.025|4.0|3|20|2 River Walk",
		"1001|201|1|Grand Sample Hotel|40.033|-30.027|4.5|1|50|1 Main Square",
		"1001|202|1|Riverside Inn|40.047|-30.015|3.5|2|25|30 River Walk",
		"1001|203|1|Garden Bed & Breakfast|40.036|-30.034|5.0|3|18|8 Rose Lane",
		"1001|204|1|Harbour View B&B|40.024|-30.006|4.5|4|12|21 Pier Road",
		"1001|301|3|Sample City Museum|40.030|-30.024|4.5|1|70|5 Museum Square",
		"1001|302|3|Old Town Cathedral|40.032|-30.029|4.5|2|55|Cathedral Square",
		"1001|303|3|Central Park|40.050|-30.030|4.0|4|30|Park Avenue",
		"1001|401|3|Blue Note Jazz Club|40.027|-30.016|4.5|5|22|9 Warehouse Row",
		"1001|501|3|Market Hall|40.034|-30.022|4.5|3|35|1 Market Street",
		"1001|601|3|Harbour Boat Tour|40.025|-30.010|4.5|6|28|Pier 2" };
	// ATMs: city|id|name|address|lat|lon|ATMFeature bits.
	private static final String[] ATMS = {
		"1001|9001|Sample Bank|1 Market Street|40.033|-30.023|7",
		"1001|9002|Harbour Savings|6 Quay Street|40.026|-30.013|4",
		"1001|9003|Central Station|Central Station, main hall|40.035|-30.021|3" };
	// Neighbourhoods: city|id|name|polygon as lat,lon pairs.
	private static final String[] NEIGHBORHOODS = {
		"1001|1|Old Town|40.020,-30.040 40.040,-30.040 40.040,-30.020 40.020,-30.020",
		"1001|2|Harbour District|40.015,-30.020 40.040,-30.020 40.040,-30.000 40.030,-29.995 40.015,-29.995",
		"1001|3|Riverside|40.040,-30.040 40.056,-30.040 40.056,-30.005 40.040,-30.005" };
	// Tours: city|id|title|subtitle|TourDifficulty|TourDuration|length in m|lat|lon.
	private static final String[] TOURS = {
		"1001|1|Old Town Walk|Cathedral, museum and market|1|2|1400|40.032|-30.029",
		"1001|2|Harbour Stroll|Boats, fish and the lighthouse|1|1|1100|40.026|-30.014" };
	// Transit lines: city|id|name|colour|TransitType|stops (id:name:lat:lon, comma-separated).
	private static final String[] LINES = {
		"1001|1|Red Line|#D32F2F|0|1:Central Station:40.035:-30.020,2:Old Town:40.031:-30.030,4:Riverside:40.046:-30.020",
		"1001|2|Blue Line|#1976D2|0|1:Central Station:40.035:-30.020,3:Harbour:40.025:-30.011,5:Museum Square:40.029:-30.025",
		"1001|3|Tram T|#388E3C|1|3:Harbour:40.025:-30.011,6:Lighthouse:40.021:-30.003" };
	// Trip ideas: city|id|title|overview|sections (title:location ids, semicolon-separated).
	private static final String[] TRIP_IDEAS = {
		"1001|1|A Day in the Old Town|Churches, paintings and a long lunch.|Morning:302,301;Afternoon and evening:102,501",
		"1001|2|A Weekend by the Water|Boats, seafood and jazz around the harbour.|Saturday:601,101,401;Sunday:103,303" };
	// Currencies: code|name|symbol|US dollars for one unit.
	private static final String[] CURRENCIES = {
		"USD|US Dollar|$|1.0", "EUR|Euro|\u20ac|1.08", "GBP|British Pound|\u00a3|1.27", "JPY|Japanese Yen|\u00a5|0.0067" };

	private static final CityGuideServer INSTANCE = new CityGuideServer();
	private static boolean sStarted;
	private static volatile boolean sNewerContent;

	// State: what the app sent.
	private int mNextId = 1;
	private final Map<Integer, Owned<CheckIn>> mCheckIns = new LinkedHashMap<Integer, Owned<CheckIn>>();
	private final Map<Integer, Owned<CustomLocation>> mCustomLocations = new LinkedHashMap<Integer, Owned<CustomLocation>>();
	private final Map<String, Integer> mJournals = new HashMap<String, Integer>();
	private final Map<Integer, Set<Integer>> mSaves = new HashMap<Integer, Set<Integer>>();
	private final Map<Integer, Set<Integer>> mTourSaves = new HashMap<Integer, Set<Integer>>();
	private final Map<Integer, TAReview> mReviews = new LinkedHashMap<Integer, TAReview>();
	private final Map<Integer, List<TAPhoto>> mPhotos = new HashMap<Integer, List<TAPhoto>>();
	private final Map<String, byte[]> mMedia = new HashMap<String, byte[]>();
	private final List<String> mReports = new ArrayList<String>();
	private final List<String> mShares = new ArrayList<String>();

	/** A stored object with its owner and city (0: no city known). */
	private static final class Owned<T> {
		final int user;
		final int city;
		final T value;

		Owned(int user, int city, T value) {
			this.user = user;
			this.city = city;
			this.value = value;
		}
	}

	private CityGuideServer() {
	}

	/** Starts the server on ports 8765 and 443 once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (sStarted) {
			return;
		}
		HttpServer local = Hosts.http(PORT);
		local.createContext("/thrift", INSTANCE);
		local.createContext("/media/", INSTANCE);
		local.createContext("/databases/", INSTANCE);
		Hosts.https().createContext("/index/", INSTANCE);
		sStarted = true;
	}

	/** The member of an access token that the sign-in replacement issued, or -1. */
	public static int userForToken(String token) {
		return SignInServer.userIdForToken(token);
	}

	/** Test hook: getConfiguration announces the content database's version + 1 while set, else its version. */
	public static void setNewerContentVersion(boolean newer) {
		sNewerContent = newer;
	}

	/** Test hook: the reports received, as "<method> <locationId>[ <detail>]". */
	public static List<String> reports() {
		synchronized (INSTANCE) {
			return new ArrayList<String>(INSTANCE.mReports);
		}
	}

	/** Test hook: the Facebook shares received, as "<checkIn|review|save|tourSave> <id>". */
	public static List<String> shares() {
		synchronized (INSTANCE) {
			return new ArrayList<String>(INSTANCE.mShares);
		}
	}

	/** Test hook: the location ids that a member has saved. */
	public static Set<Integer> savesOf(int user) {
		synchronized (INSTANCE) {
			return new LinkedHashSet<Integer>(INSTANCE.saves(INSTANCE.mSaves, user));
		}
	}

	// ---------------------------------------------------------------------------------------------
	// HTTP

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (exchange.getLocalAddress().getPort() == PORT && path.startsWith("/media/")) {
				byte[] data;
				synchronized (this) {
					data = mMedia.get(path);
				}
				Hosts.respond(exchange, 200, data == null || data.length < 4 || data[1] == 'P' ? "image/png" : "image/jpeg",
						data != null ? data : png(path));
			} else if (exchange.getLocalAddress().getPort() == PORT && path.startsWith("/databases/")) {
				File file = new File(DATABASES, path.substring(path.lastIndexOf('/') + 1));
				if (file.isFile()) {
					Hosts.respond(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				} else {
					Hosts.respond(exchange, 404, "text/plain", "No such database".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				TMemoryBuffer out = new TMemoryBuffer(4096);
				new CityGuideService.Processor<CityGuideServer>(this).process(
						new TBinaryProtocol(new TMemoryInputTransport(Hosts.readBody(exchange))), new TBinaryProtocol(out));
				Hosts.respond(exchange, 200, "application/x-thrift", Arrays.copyOf(out.getArray(), out.length()));
			}
		} catch (TException e) {
			Hosts.respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** A small solid PNG whose colour depends on the path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.45f, 0.85f));
		graphics.fillRect(0, 0, 64, 48);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------------------------------------
	// Configuration

	@Override
	public synchronized List<AppConfig> getAllConfigurations(List<Integer> cityIds, List<String> keys, String version) {
		List<AppConfig> configs = new ArrayList<AppConfig>();
		for (String row : CITIES) {
			int cityId = Integer.parseInt(row.substring(0, row.indexOf('|')));
			if (cityIds == null || cityIds.contains(cityId)) {
				configs.add(getConfiguration(cityId, keys, version));
			}
		}
		return configs;
	}

	@Override
	public synchronized AppConfig getConfiguration(int cityId, List<String> keys, String version) {
		AppConfig config = new AppConfig();
		config.configKey = String.valueOf(cityId);
		config.groups = new ArrayList<ConfigGroup>();
		String[] city = row(CITIES, cityId, 0);
		if (city == null) {
			return config;
		}
		String image = BASE + "/media/cities/" + city[2];
		ConfigGroup info = group(config, "city");
		option(info, keys, "CITY_NAME", city[1]);
		option(info, keys, "CITY_NAME_NORMALIZED", city[2]);
		option(info, keys, "CITY_BOUNDS_MAX_LAT", city[3]);
		option(info, keys, "CITY_BOUNDS_MAX_LON", city[4]);
		option(info, keys, "CITY_BOUNDS_MIN_LAT", city[5]);
		option(info, keys, "CITY_BOUNDS_MIN_LON", city[6]);
		option(info, keys, "PARENT_LOCATION", city[7]);
		option(info, keys, "CONTINENT_GROUP", city[8]);
		option(info, keys, "APP_ICON_HIGH_RES", image + "_icon.png");
		option(info, keys, "HERO_IMAGE", image + "_hero.jpg");
		option(info, keys, "HERO_IMAGE_HIGH_RES_TITLED", image + "_hero_titled.jpg");
		File content = new File(DATABASES, city[2] + ".sqlite");
		if (content.isFile()) {
			ConfigGroup group = group(config, "content");
			option(group, keys, "ANDROID_CONTENT_DB_FULL", BASE + "/databases/" + content.getName());
			option(group, keys, "ANDROID_CONTENT_DB_FULL_UPDATED", date(content.lastModified(), "GMT"));
			option(group, keys, "ANDROID_CONTENT_DB_VERSION", String.valueOf(userVersion(content) + (sNewerContent ? 1 : 0)));
			option(group, keys, "SHOW_HOURS_FILTER", "1");
			option(group, keys, "SHOW_MEALTYPES_FILTER", "1");
		}
		File map = new File(DATABASES, city[2] + "_osm_light.sqlite");
		if (map.isFile()) {
			ConfigGroup group = group(config, "map");
			option(group, keys, "ANDROID_MAP_DB_FULL", BASE + "/databases/" + map.getName());
			option(group, keys, "ANDROID_MAP_DB_FULL_UPDATED", date(map.lastModified(), null));
		}
		return config;
	}

	private static ConfigGroup group(AppConfig config, String name) {
		ConfigGroup group = new ConfigGroup(name);
		group.options = new ArrayList<ConfigOption>();
		config.groups.add(group);
		return group;
	}

	private static void option(ConfigGroup group, List<String> keys, String key, String value) {
		if (keys == null || keys.contains(key)) {
			ConfigOption option = new ConfigOption();
			option.key = key;
			option.value = value;
			group.options.add(option);
		}
	}

	/** PRAGMA user_version of a gzip-compressed SQLite file: the big-endian int at byte 60 of the header. */
	private static int userVersion(File gzipped) {
		try (InputStream in = new GZIPInputStream(new FileInputStream(gzipped))) {
			byte[] header = in.readNBytes(100);
			return ByteBuffer.wrap(header, 60, 4).getInt();
		} catch (IOException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------------------------------------
	// City content (own data)

	@Override
	public synchronized List<ATM> getATMs(int cityId, Options options) {
		List<ATM> atms = new ArrayList<ATM>();
		for (String[] row : rows(ATMS, cityId)) {
			ATM atm = new ATM(Integer.parseInt(row[1]));
			atm.name = row[2];
			atm.setFeatures(Integer.parseInt(row[6]));
			atm.location = location(row[2], row[3], row[4], row[5]);
			atms.add(atm);
		}
		return page(atms, options);
	}

	@Override
	public synchronized List<TALocation> getAttractions(int cityId, Options options) {
		return page(places(cityId, LocationType.ATTRACTION), options);
	}

	@Override
	public synchronized List<TALocation> getHotels(int cityId, Options options) {
		return page(places(cityId, LocationType.HOTEL), options);
	}

	@Override
	public synchronized List<TALocation> getRestaurants(int cityId, Options options) {
		return page(places(cityId, LocationType.RESTAURANT), options);
	}

	/** For each place, the other places of its kind ranked 1 to 3. */
	@Override
	public synchronized List<LocationRecommendation> getCityGuideRecommendations(int cityId) {
		List<LocationRecommendation> recommendations = new ArrayList<LocationRecommendation>();
		for (String[] place : rows(PLACES, cityId)) {
			for (TALocation other : places(cityId, LocationType.findByValue(Integer.parseInt(place[2])))) {
				if (other.locationId != Integer.parseInt(place[1]) && other.ranking <= 3) {
					LocationRecommendation recommendation = new LocationRecommendation(Integer.parseInt(place[1]), other.locationId);
					recommendations.add(recommendation.setPosition(other.ranking));
				}
			}
		}
		return recommendations;
	}

	@Override
	public synchronized List<Currency> getCurrencies() {
		List<Currency> currencies = new ArrayList<Currency>();
		for (String row : CURRENCIES) {
			String[] field = row.split("\\|");
			Currency currency = new Currency(field[0]);
			currency.name = field[1];
			currency.symbol = field[2];
			currency.setExchangeRate(Double.parseDouble(field[3]));
			currency.exchangeRateUpdated = date(System.currentTimeMillis(), "GMT");
			currencies.add(currency);
		}
		return currencies;
	}

	/** InformationCategory carries no fields, so there is nothing of it to hand out. */
	@Override
	public List<InformationCategory> getInformation(int cityId, Options options) {
		return new ArrayList<InformationCategory>();
	}

	@Override
	public synchronized List<Neighborhood> getNeighborhoods(int cityId, boolean includeAtmos) {
		List<Neighborhood> neighborhoods = new ArrayList<Neighborhood>();
		for (String[] row : rows(NEIGHBORHOODS, cityId)) {
			Neighborhood neighborhood = new Neighborhood(Integer.parseInt(row[1]));
			neighborhood.name = row[2];
			neighborhood.polygon = new ArrayList<Coordinate>();
			for (String point : row[3].split(" ")) {
				String[] latLon = point.split(",");
				neighborhood.polygon.add(new Coordinate(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])));
			}
			neighborhoods.add(neighborhood);
		}
		return neighborhoods;
	}

	@Override
	public synchronized List<Tour> getTours(int cityId, Options options) {
		List<Tour> tours = new ArrayList<Tour>();
		for (String[] row : rows(TOURS, cityId)) {
			Tour tour = new Tour(Integer.parseInt(row[1]));
			tour.title = row[2];
			tour.subtitle = row[3];
			tour.difficulty = TourDifficulty.findByValue(Integer.parseInt(row[4]));
			tour.duration = TourDuration.findByValue(Integer.parseInt(row[5]));
			tour.setLength(Double.parseDouble(row[6]));
			tour.setRanking(tours.size() + 1);
			tour.location = location(row[2], null, row[7], row[8]);
			tours.add(tour);
		}
		return page(tours, options);
	}

	@Override
	public synchronized List<TransitLine> getTransitLines(int cityId) {
		List<TransitLine> lines = new ArrayList<TransitLine>();
		for (String[] row : rows(LINES, cityId)) {
			TransitLine line = new TransitLine(Integer.parseInt(row[1]));
			line.name = row[2];
			line.localName = row[2];
			line.color = row[3];
			line.type = TransitType.findByValue(Integer.parseInt(row[4]));
			line.iconUrl = BASE + "/media/line_" + row[1] + ".png";
			line.stops = new ArrayList<TransitStop>();
			for (String stopRow : row[5].split(",")) {
				String[] field = stopRow.split(":");
				TransitStop stop = new TransitStop(Integer.parseInt(field[0]));
				stop.name = field[1];
				stop.localName = field[1];
				stop.coordinate = new Coordinate(Double.parseDouble(field[2]), Double.parseDouble(field[3]));
				line.stops.add(stop);
			}
			lines.add(line);
		}
		return lines;
	}

	@Override
	public synchronized List<TATripIdea> getTripIdeas(int cityId) {
		List<TATripIdea> ideas = new ArrayList<TATripIdea>();
		for (String[] row : rows(TRIP_IDEAS, cityId)) {
			TATripIdea idea = new TATripIdea(Integer.parseInt(row[1]));
			idea.title = row[2];
			idea.overview = row[3];
			idea.photoUrl = BASE + "/media/tripidea_" + row[1] + ".png";
			idea.thumbnailUrl = BASE + "/media/tripidea_" + row[1] + "_small.png";
			idea.sections = new ArrayList<TATripIdeaSection>();
			for (String sectionRow : row[4].split(";")) {
				TATripIdeaSection section = new TATripIdeaSection(idea.objId * 10 + idea.sections.size() + 1);
				section.title = sectionRow.substring(0, sectionRow.indexOf(':'));
				section.locationIds = new ArrayList<Integer>();
				for (String id : sectionRow.substring(sectionRow.indexOf(':') + 1).split(",")) {
					section.locationIds.add(Integer.parseInt(id));
				}
				idea.sections.add(section);
			}
			ideas.add(idea);
		}
		return ideas;
	}

	/** A few photos of its own for any location id, after the ones members added; paged by offset and limit. */
	@Override
	public synchronized TAPhotoList getPhotos(int locationId, Options options) {
		List<TAPhoto> photos = new ArrayList<TAPhoto>(mPhotos.getOrDefault(locationId, new ArrayList<TAPhoto>()));
		String[] place = row(PLACES, locationId, 1);
		for (int i = 1; i <= 3; i++) {
			String url = BASE + "/media/photos/" + locationId + "_" + i;
			photos.add(photo(locationId * 10 + i, (place != null ? place[3] : "Location " + locationId) + " " + i,
					"2024-0" + i + "-15 10:00:00", 0, "photographer" + i, url + "_large.png", url + "_small.png"));
		}
		TAPhotoList list = new TAPhotoList(page(photos, options));
		list.setOffset(options != null ? options.getOffset() : 0);
		list.setLimit(options != null && options.getLimit() > 0 ? options.getLimit() : photos.size());
		list.setTotal(photos.size());
		return list;
	}

	private List<TALocation> places(int cityId, LocationType type) {
		List<TALocation> places = new ArrayList<TALocation>();
		for (String[] row : rows(PLACES, cityId)) {
			if (Integer.parseInt(row[2]) == type.getValue()) {
				TALocation place = new TALocation(Integer.parseInt(row[1]));
				place.name = row[3];
				place.locationType = type;
				place.location = location(row[3], row[9], row[4], row[5]);
				place.setRating(Double.parseDouble(row[6]));
				place.setRanking(Integer.parseInt(row[7]));
				place.setNumReviews(Integer.parseInt(row[8]));
				places.add(place);
			}
		}
		return places;
	}

	private static Location location(String name, String address, String latitude, String longitude) {
		Location location = new Location();
		location.displayName = name;
		location.address = address;
		location.coordinate = new Coordinate(Double.parseDouble(latitude), Double.parseDouble(longitude));
		return location;
	}

	private static TAPhoto photo(int id, String title, String published, int member, String username, String large, String small) {
		TAPhoto photo = new TAPhoto(id);
		photo.setMemberId(member);
		photo.title = title;
		photo.publishedDate = published;
		photo.username = username;
		photo.large = size(large, 550, 412);
		photo.medium = size(large, 250, 188);
		photo.small = size(small, 150, 150);
		return photo;
	}

	private static PictureSize size(String url, int width, int height) {
		PictureSize size = new PictureSize();
		size.url = url;
		size.setWidth((short) width);
		size.setHeight((short) height);
		return size;
	}

	// ---------------------------------------------------------------------------------------------
	// Reports

	@Override
	public synchronized boolean reportIncorrectHours(int locationId, ReportOptions options) {
		return mReports.add("reportIncorrectHours " + locationId);
	}

	@Override
	public synchronized boolean reportIncorrectMenu(int locationId, IncorrectMenuReason reason, Platform platform) {
		return mReports.add("reportIncorrectMenu " + locationId + " " + reason);
	}

	@Override
	public synchronized boolean reportIncorrectWikipediaArticle(Platform platform, int cityGuideId, int locationId, String date) {
		return mReports.add("reportIncorrectWikipediaArticle " + locationId);
	}

	@Override
	public synchronized boolean reportLocationClosed(Platform platform, int cityGuideId, int locationId, String date) {
		return mReports.add("reportLocationClosed " + locationId);
	}

	@Override
	public synchronized boolean reportLocationIncorrect(Platform platform, int cityGuideId, int locationId, String date,
			double latitude, double longitude) {
		return mReports.add("reportLocationIncorrect " + locationId + " " + latitude + "," + longitude);
	}

	// ---------------------------------------------------------------------------------------------
	// Reviews and photos

	@Override
	public synchronized TAReview writeReview(String apiKey, String accessToken, int locationId, String title, String text,
			short rating, String visitDate, TypeOfVisit typeOfVisit, String locale, Platform platform)
			throws TaApiException, WriteReviewException {
		int user = user(accessToken);
		if (rating < 1 || rating > 5 || blank(title) || blank(text)) {
			WriteReviewException refusal = new WriteReviewException();
			refusal.message = "A review needs a title, a text and a rating from 1 to 5.";
			throw refusal;
		}
		TAReview review = new TAReview(mNextId++);
		review.setLocationId(locationId);
		review.setMemberId(user);
		review.username = "member" + user;
		review.title = title;
		review.text = text;
		review.setRating(rating);
		review.tripType = typeOfVisit;
		review.lang = locale;
		review.publishedDate = date(System.currentTimeMillis(), null);
		mReviews.put(review.objId, review);
		return review;
	}

	@Override
	public synchronized TAPhoto addPhoto(String accessToken, int locationId, PictureUpload pictureUpload) throws TaApiException {
		int user = user(accessToken);
		byte[] data = bytes(pictureUpload);
		if (data.length == 0) {
			throw apiError("The photo is empty.", ErrorResolution.SHOW_MESSAGE);
		}
		int id = mNextId++;
		String path = "/media/uploads/photo_" + id + ".jpg";
		mMedia.put(path, data);
		TAPhoto photo = photo(id, pictureUpload.caption, date(System.currentTimeMillis(), null), user, "member" + user,
				BASE + path, BASE + path);
		mPhotos.computeIfAbsent(locationId, key -> new ArrayList<TAPhoto>()).add(0, photo);
		return photo;
	}

	// ---------------------------------------------------------------------------------------------
	// Trip journal

	@Override
	public synchronized List<TripJournal> getTripJournals(String accessToken, int cityGuideId) throws TaApiException {
		return new ArrayList<TripJournal>(Arrays.asList(new TripJournal(journal(user(accessToken), cityGuideId))));
	}

	@Override
	public synchronized List<CheckIn> getCheckIns(String accessToken, int cityGuideId) throws TaApiException {
		int user = user(accessToken);
		List<CheckIn> result = new ArrayList<CheckIn>();
		for (Owned<CheckIn> checkIn : mCheckIns.values()) {
			if (checkIn.user == user && (checkIn.city == cityGuideId || checkIn.city == 0)) {
				result.add(new CheckIn(checkIn.value));
			}
		}
		return result;
	}

	@Override
	public synchronized CheckIn checkIn(String accessToken, int locationId, String actionTime, boolean isPublic, String comment,
			Coordinate coordinate, TripJournalOptions options) throws TaApiException {
		int user = user(accessToken);
		String[] place = row(PLACES, locationId, 1);
		int city = place != null ? Integer.parseInt(place[0]) : cityAt(coordinate);
		TALocation location = new TALocation(locationId);
		if (place != null) {
			location.name = place[3];
			location.location = location(place[3], place[9], place[4], place[5]);
		}
		CheckIn retried = retried(user, options, locationId, 0, actionTime);
		return retried != null ? retried : store(user, city, actionTime, comment, location, null);
	}

	@Override
	public synchronized CheckIn customCheckIn(String accessToken, int customLocationId, String actionTime, boolean isPublic,
			String comment, Coordinate coordinate, TripJournalOptions options) throws TaApiException, TripJournalException {
		int user = user(accessToken);
		Owned<CustomLocation> custom = mCustomLocations.get(customLocationId);
		if (custom == null || custom.user != user) {
			throw journalError(null, "There is no such place of yours.", ErrorResolution.SHOW_MESSAGE);
		}
		CheckIn retried = retried(user, options, 0, customLocationId, actionTime);
		return retried != null ? retried : store(user, custom.city, actionTime, comment, null, new CustomLocation(custom.value));
	}

	@Override
	public synchronized CheckIn updateCheckIn(String accessToken, CheckIn checkIn) throws TaApiException, TripJournalException {
		CheckIn stored = owned(mCheckIns, user(accessToken), checkIn.objId, TripJournalExceptionErrorCode.INVALID_CHECKIN_ID).value;
		if (checkIn.actionTime != null) {
			stored.actionTime = checkIn.actionTime;
		}
		stored.comment = checkIn.comment;
		return new CheckIn(stored);
	}

	@Override
	public synchronized boolean removeCheckIn(String accessToken, int checkInId) throws TaApiException, TripJournalException {
		owned(mCheckIns, user(accessToken), checkInId, TripJournalExceptionErrorCode.INVALID_CHECKIN_ID);
		for (CheckInPicture picture : mCheckIns.remove(checkInId).value.pictures) {
			mMedia.remove(picture.fullsizeUrl.substring(BASE.length()));
		}
		return true;
	}

	@Override
	public synchronized CheckInPicture addPictureToCheckIn(String accessToken, int checkInId, PictureUpload pictureUpload,
			boolean isPublic, TripJournalOptions options) throws TaApiException, TripJournalException {
		CheckIn checkIn = owned(mCheckIns, user(accessToken), checkInId, TripJournalExceptionErrorCode.INVALID_CHECKIN_ID).value;
		byte[] data = bytes(pictureUpload);
		for (CheckInPicture picture : checkIn.pictures) {
			if (options != null && options.isRetry && Arrays.equals(data, mMedia.get(picture.fullsizeUrl.substring(BASE.length())))) {
				return new CheckInPicture(picture);
			}
		}
		CheckInPicture picture = new CheckInPicture(mNextId++);
		String path = "/media/uploads/checkin_" + picture.objId + ".jpg";
		mMedia.put(path, data);
		picture.fullsizeUrl = BASE + path;
		picture.thumbnailUrl = BASE + path;
		picture.caption = pictureUpload.caption;
		picture.captureTime = date(System.currentTimeMillis(), null);
		picture.setIsPublic(isPublic);
		checkIn.pictures.add(picture);
		return new CheckInPicture(picture);
	}

	@Override
	public synchronized boolean removeCheckInPicture(String accessToken, int pictureId) throws TaApiException, TripJournalException {
		int user = user(accessToken);
		for (Owned<CheckIn> checkIn : mCheckIns.values()) {
			for (CheckInPicture picture : checkIn.value.pictures) {
				if (checkIn.user == user && picture.objId == pictureId) {
					checkIn.value.pictures.remove(picture);
					mMedia.remove(picture.fullsizeUrl.substring(BASE.length()));
					return true;
				}
			}
		}
		throw journalError(TripJournalExceptionErrorCode.INVALID_PICTURE_ID, "There is no such picture.", ErrorResolution.IGNORE);
	}

	@Override
	public synchronized List<CustomLocation> getCustomLocations(String accessToken, int cityGuideId) throws TaApiException {
		int user = user(accessToken);
		List<CustomLocation> result = new ArrayList<CustomLocation>();
		for (Owned<CustomLocation> custom : mCustomLocations.values()) {
			if (custom.user == user && custom.city == cityGuideId) {
				result.add(new CustomLocation(custom.value));
			}
		}
		return result;
	}

	@Override
	public synchronized CustomLocation createCustomLocation(String accessToken, String name, String address, Coordinate coordinate,
			int cityGuideId, TripJournalOptions options) throws TaApiException, TripJournalException {
		int user = user(accessToken);
		if (blank(name) || coordinate == null) {
			throw journalError(null, "A place needs a name and a position.", ErrorResolution.SHOW_MESSAGE);
		}
		for (Owned<CustomLocation> custom : mCustomLocations.values()) {
			if (options != null && options.isRetry && custom.user == user && custom.city == cityGuideId
					&& name.equals(custom.value.name) && coordinate.equals(custom.value.location.coordinate)) {
				return new CustomLocation(custom.value);
			}
		}
		CustomLocation custom = new CustomLocation(mNextId++);
		custom.name = name;
		custom.location = new Location();
		custom.location.displayName = name;
		custom.location.address = address;
		custom.location.coordinate = new Coordinate(coordinate);
		mCustomLocations.put(custom.objId, new Owned<CustomLocation>(user, cityGuideId, custom));
		return new CustomLocation(custom);
	}

	@Override
	public synchronized boolean removeCustomLocation(String accessToken, int customLocationId) throws TaApiException, TripJournalException {
		owned(mCustomLocations, user(accessToken), customLocationId, null);
		mCustomLocations.remove(customLocationId);
		return true;
	}

	private CheckIn store(int user, int city, String actionTime, String comment, TALocation location, CustomLocation custom) {
		CheckIn checkIn = new CheckIn(mNextId++);
		checkIn.setTripJournalId(journal(user, city));
		checkIn.actionTime = actionTime;
		checkIn.comment = comment;
		checkIn.location = location;
		checkIn.customLocation = custom;
		checkIn.pictures = new ArrayList<CheckInPicture>();
		checkIn.shareEvents = new ArrayList<ShareEvent>();
		mCheckIns.put(checkIn.objId, new Owned<CheckIn>(user, city, checkIn));
		return new CheckIn(checkIn);
	}

	/** On a retry, the check-in that the first attempt already made (same place and time), if any. */
	private CheckIn retried(int user, TripJournalOptions options, int locationId, int customLocationId, String actionTime) {
		for (Owned<CheckIn> stored : mCheckIns.values()) {
			CheckIn checkIn = stored.value;
			if (options != null && options.isRetry && stored.user == user && String.valueOf(actionTime).equals(checkIn.actionTime)
					&& (checkIn.location != null ? checkIn.location.locationId == locationId
							: checkIn.customLocation.objId == customLocationId)) {
				return new CheckIn(checkIn);
			}
		}
		return null;
	}

	private int journal(int user, int city) {
		Integer id = mJournals.get(user + "/" + city);
		if (id == null) {
			id = mNextId++;
			mJournals.put(user + "/" + city, id);
		}
		return id;
	}

	// ---------------------------------------------------------------------------------------------
	// Saves

	@Override
	public synchronized List<Save> getSaves(String accessToken, int cityGuideId) throws TaApiException {
		List<Save> saves = new ArrayList<Save>();
		for (int locationId : saves(mSaves, user(accessToken))) {
			String[] place = row(PLACES, locationId, 1);
			if (place == null || Integer.parseInt(place[0]) == cityGuideId) {
				saves.add(new Save(locationId));
			}
		}
		return saves;
	}

	@Override
	public synchronized List<TourSave> getTourSaves(String accessToken, int cityGuideId) throws TaApiException {
		List<TourSave> saves = new ArrayList<TourSave>();
		for (int tourId : saves(mTourSaves, user(accessToken))) {
			String[] tour = row(TOURS, tourId, 1);
			if (tour == null || Integer.parseInt(tour[0]) == cityGuideId) {
				saves.add(new TourSave(tourId));
			}
		}
		return saves;
	}

	@Override
	public synchronized boolean saveLocation(String accessToken, int locationId) throws TaApiException {
		saves(mSaves, user(accessToken)).add(locationId);
		return true;
	}

	@Override
	public synchronized boolean unsaveLocation(String accessToken, int locationId) throws TaApiException {
		saves(mSaves, user(accessToken)).remove(locationId);
		return true;
	}

	@Override
	public synchronized boolean saveTour(String accessToken, int tourId) throws TaApiException {
		saves(mTourSaves, user(accessToken)).add(tourId);
		return true;
	}

	@Override
	public synchronized boolean unsaveTour(String accessToken, int tourId) throws TaApiException {
		saves(mTourSaves, user(accessToken)).remove(tourId);
		return true;
	}

	// ---------------------------------------------------------------------------------------------
	// Facebook sharing (recorded; the share event is kept on the check-in)

	@Override
	public synchronized ShareEvent shareCheckInToFacebook(String fbToken, int checkInId) throws FacebookApiException, TripJournalException {
		facebook(fbToken);
		Owned<CheckIn> checkIn = mCheckIns.get(checkInId);
		if (checkIn == null) {
			throw journalError(TripJournalExceptionErrorCode.INVALID_CHECKIN_ID, "There is no such check-in.", ErrorResolution.IGNORE);
		}
		ShareEvent event = new ShareEvent(ShareType.FACEBOOK);
		event.objId = "fb-" + mNextId++;
		event.refId = String.valueOf(checkInId);
		event.shareTime = date(System.currentTimeMillis(), null);
		checkIn.value.shareEvents.add(event);
		mShares.add("checkIn " + checkInId);
		return new ShareEvent(event);
	}

	@Override
	public synchronized boolean shareReviewToFacebook(String fbToken, int reviewId) throws FacebookApiException {
		facebook(fbToken);
		if (!mReviews.containsKey(reviewId)) {
			throw facebookError("There is no such review.");
		}
		return mShares.add("review " + reviewId);
	}

	@Override
	public synchronized boolean shareSaveToFacebook(String fbToken, int locationId) throws FacebookApiException {
		facebook(fbToken);
		return mShares.add("save " + locationId);
	}

	@Override
	public synchronized boolean shareTourSaveToFacebook(String fbToken, int tourId) throws FacebookApiException {
		facebook(fbToken);
		return mShares.add("tourSave " + tourId);
	}

	private static void facebook(String fbToken) throws FacebookApiException {
		if (blank(fbToken)) {
			throw facebookError("Sign in with Facebook to share.");
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Refusals and helpers

	private static int user(String accessToken) throws TaApiException {
		int user = userForToken(accessToken);
		if (user < 0) {
			throw apiError("Your session has expired. Please sign in again.", ErrorResolution.LOGIN);
		}
		return user;
	}

	private static TaApiException apiError(String message, ErrorResolution resolution) {
		TaApiException error = new TaApiException();
		error.message = message;
		error.friendlyMessage = message;
		error.setResolution(resolution.getValue());
		return error;
	}

	private static TripJournalException journalError(TripJournalExceptionErrorCode code, String message, ErrorResolution resolution) {
		TripJournalException error = new TripJournalException();
		error.errorCode = code;
		error.message = message;
		error.friendlyMessage = message;
		error.setResolution(resolution.getValue());
		return error;
	}

	private static FacebookApiException facebookError(String message) {
		FacebookApiException error = new FacebookApiException();
		error.message = message;
		error.friendlyMessage = message;
		error.setResolution(ErrorResolution.SHOW_MESSAGE.getValue());
		return error;
	}

	/** The member's own object with this id, or the TripJournalException the app handles for an unknown id. */
	private static <T> Owned<T> owned(Map<Integer, Owned<T>> objects, int user, int id, TripJournalExceptionErrorCode code)
			throws TripJournalException {
		Owned<T> object = objects.get(id);
		if (object == null || object.user != user) {
			throw journalError(code, "There is no such item in your trip journal.", ErrorResolution.IGNORE);
		}
		return object;
	}

	/** The city whose bounds hold the coordinate, or 0. */
	private static int cityAt(Coordinate coordinate) {
		for (String row : CITIES) {
			String[] city = row.split("\\|");
			if (coordinate != null && coordinate.latitude <= Double.parseDouble(city[3]) && coordinate.longitude <= Double.parseDouble(city[4])
					&& coordinate.latitude >= Double.parseDouble(city[5]) && coordinate.longitude >= Double.parseDouble(city[6])) {
				return Integer.parseInt(city[0]);
			}
		}
		return 0;
	}

	/** The row of a table whose column holds this id. */
	private static String[] row(String[] table, int id, int column) {
		for (String row : table) {
			String[] field = row.split("\\|");
			if (field[column].equals(String.valueOf(id))) {
				return field;
			}
		}
		return null;
	}

	/** The rows of a table of this city (first column). */
	private static List<String[]> rows(String[] table, int cityId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String row : table) {
			if (row.startsWith(cityId + "|")) {
				rows.add(row.split("\\|"));
			}
		}
		return rows;
	}

	private static <T> List<T> page(List<T> items, Options options) {
		int offset = options != null ? Math.min(Math.max(options.getOffset(), 0), items.size()) : 0;
		int limit = options != null && options.getLimit() > 0 ? options.getLimit() : items.size();
		return new ArrayList<T>(items.subList(offset, Math.min(items.size(), offset + limit)));
	}

	private Set<Integer> saves(Map<Integer, Set<Integer>> saves, int user) {
		return saves.computeIfAbsent(user, key -> new LinkedHashSet<Integer>());
	}

	private static byte[] bytes(PictureUpload upload) {
		return upload == null || upload.data == null ? new byte[0] : TBaseHelper.byteBufferToByteArray(upload.data);
	}

	private static boolean blank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** yyyy-MM-dd HH:mm:ss in this zone (null: the default zone). */
	private static String date(long time, String zone) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		if (zone != null) {
			format.setTimeZone(TimeZone.getTimeZone(zone));
		}
		return format.format(new Date(time));
	}
}
