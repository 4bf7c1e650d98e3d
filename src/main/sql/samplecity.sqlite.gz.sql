-- City database of the sample guide "Sample City" (config DB_NAME=samplecity.sqlite, DB_VERSION=9).
-- The build (src/build/assets.sh) runs this through sqlite3 and gzips the result into
-- assets/databases/samplecity.sqlite. One table per ORMLite model in cityguide/models; column
-- names are the @DatabaseField names. Prices are in US dollars; dates are yyyy-MM-dd HH:mm:ss.
-- Enum values stored here: pointOfInterestType bits (thrift SearchEntityType: 1 hotel, 2 restaurant,
-- 4 attraction, 8 tour attraction, 0x800 bookable, 0x1000 shopping, 0x2000 nightlife,
-- 0x80000 B&B); Hours.dayOfWeek bits Sunday 1, Monday 2 ... Saturday 64, open/closed as HHMM;
-- mealType bits breakfast 1, brunch 2, lunch 4, dinner 8, coffee 16; Medias.entityType 2 tour
-- overview, 3 tour stop, 4 POI, 5 tour partner logo, 6 trip idea; Atms.atmFacility bits
-- accessible 1, chip 2, open 24 hours 4.
PRAGMA user_version = 9;
BEGIN;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- Places ------------------------------------------------------------------------------------
CREATE TABLE PointOfInterests (pointOfInterestId INTEGER PRIMARY KEY, pointOfInterestServerId INTEGER, name VARCHAR, locationDetailId INTEGER, latitude DOUBLE, longitude DOUBLE, minPrice DOUBLE, maxPrice DOUBLE, pointOfInterestType INTEGER, numReviews INTEGER, ranking INTEGER, rating DOUBLE, description VARCHAR, phoneNumber VARCHAR, website VARCHAR, subcategory VARCHAR, hotelClass INTEGER, mealType INTEGER, ratingHistogramId INTEGER, extraData BLOB);
CREATE TABLE LocationDetails (locationDetailId INTEGER PRIMARY KEY, displayName VARCHAR, geoname VARCHAR, street VARCHAR, city VARCHAR, region VARCHAR, country VARCHAR, address VARCHAR);
CREATE TABLE RatingHistograms (ratingHistogramId INTEGER PRIMARY KEY, numExcellent INTEGER, numVeryGood INTEGER, numAverage INTEGER, numPoor INTEGER, numTerrible INTEGER);

-- pointOfInterestId = locationDetailId = ratingHistogramId = row number; numReviews = histogram sum.
INSERT INTO PointOfInterests (pointOfInterestId, pointOfInterestServerId, name, locationDetailId, latitude, longitude, minPrice, maxPrice, pointOfInterestType, numReviews, ranking, rating, description, phoneNumber, website, subcategory, hotelClass, mealType, ratingHistogramId) VALUES
 (1, 101, 'Harbour Bistro', 1, 40.028, -30.012, 30, 60, 2, 60, 1, 4.5, 'Fish of the day and seasonal French cooking on the quay.', '+00 555 0101', 'http://localhost:8765/web/harbour-bistro', 'Restaurant', NULL, 12, 1),
 (2, 102, 'Old Town Pizzeria', 2, 40.031, -30.031, 10, 20, 2, 40, 2, 4.0, 'Wood-fired pizza and pasta in a vaulted cellar.', '+00 555 0102', 'http://localhost:8765/web/old-town-pizzeria', 'Restaurant', NULL, 12, 2),
 (3, 103, 'Sunrise Cafe', 3, 40.045, -30.025, 5, 10, 2, 20, 3, 4.0, 'Coffee, pastries and breakfast by the river.', '+00 555 0103', NULL, 'Restaurant', NULL, 19, 3),
 (4, 201, 'Grand Sample Hotel', 4, 40.033, -30.027, 180, 320, 1, 50, 1, 4.5, 'Classic four-star hotel on the main square.', '+00 555 0201', 'http://localhost:8765/web/grand-sample-hotel', 'Hotel', 4, NULL, 4),
 (5, 202, 'Riverside Inn', 5, 40.047, -30.015, 95, 140, 1, 25, 2, 3.5, 'Quiet family-run hotel with river views.', '+00 555 0202', NULL, 'Hotel', 3, NULL, 5),
 (6, 203, 'Garden Bed & Breakfast', 6, 40.036, -30.034, 80, 120, 524288, 18, 1, 5.0, 'Four rooms around a walled garden in the Old Town.', '+00 555 0203', NULL, 'Bed and Breakfast', 2, NULL, 6),
 (7, 204, 'Harbour View B&B', 7, 40.024, -30.006, 110, 150, 524288, 12, 2, 4.5, 'Bright rooms above the harbour, breakfast on the terrace.', '+00 555 0204', NULL, 'Bed and Breakfast', 3, NULL, 7),
 (8, 301, 'Sample City Museum', 8, 40.030, -30.024, NULL, NULL, 4, 70, 1, 4.5, 'Art and city history from the first harbour to today.', '+00 555 0301', 'http://localhost:8765/web/museum', NULL, NULL, NULL, 8),
 (9, 302, 'Old Town Cathedral', 9, 40.032, -30.029, NULL, NULL, 4, 55, 2, 4.5, 'Twelfth-century cathedral with a climbable bell tower.', NULL, NULL, NULL, NULL, NULL, 9),
 (10, 303, 'Central Park', 10, 40.050, -30.030, NULL, NULL, 4, 30, 4, 4.0, 'Lawns, a boating lake and shady paths along the river.', NULL, NULL, NULL, NULL, NULL, 10),
 (11, 401, 'Blue Note Jazz Club', 11, 40.027, -30.016, 10, 25, 8192, 22, 5, 4.5, 'Live jazz every night in a former warehouse.', '+00 555 0401', NULL, NULL, NULL, NULL, 11),
 (12, 402, 'Lighthouse Bar', 12, 40.022, -30.004, NULL, NULL, 8192, 15, 7, 4.0, 'Cocktails at the foot of the old lighthouse.', NULL, NULL, NULL, NULL, NULL, 12),
 (13, 501, 'Market Hall', 13, 40.034, -30.022, NULL, NULL, 4096, 35, 3, 4.5, 'Covered market with local produce, cheese and crafts.', NULL, NULL, NULL, NULL, NULL, 13),
 (14, 502, 'Sample Books', 14, 40.029, -30.033, NULL, NULL, 4096, 10, 6, 4.0, 'Independent bookshop with maps and travel guides.', '+00 555 0502', NULL, NULL, NULL, NULL, 14),
 (15, 601, 'Harbour Boat Tour', 15, 40.025, -30.010, 25, 25, 2056, 28, 1, 4.5, 'One-hour boat trip around the harbour and the lighthouse.', '+00 555 0601', NULL, NULL, NULL, NULL, 15),
 (16, 602, 'Old Town Walking Tour', 16, 40.031, -30.028, 15, 15, 2056, 16, 2, 4.0, 'Two-hour guided walk through the Old Town lanes.', NULL, NULL, NULL, NULL, NULL, 16);

-- extraData: a java.util.HashMap<String, Serializable> holding "recommendations" ->
-- HashMap<String, List<Integer>> {"TA" (hotels): [201, 202, 203], "ET" (attractions): [301, 302, 601]}
-- (Java serialization), read by POIDetailFragment for every place that is not a restaurant.
UPDATE PointOfInterests SET extraData = X'ACED0005737200116A6176612E7574696C2E486173684D61700507DAC1C31660D103000246000A6C6F6164466163746F724900097468726573686F6C6478703F4000000000000C7708000000100000000174000F7265636F6D6D656E646174696F6E737371007E00003F4000000000000C770800000010000000027400025441737200136A6176612E7574696C2E41727261794C6973747881D21D99C7619D03000149000473697A65787000000003770400000003737200116A6176612E6C616E672E496E746567657212E2A0A4F781873802000149000576616C7565787200106A6176612E6C616E672E4E756D62657286AC951D0B94E08B0200007870000000C97371007E0007000000CA7371007E0007000000CB7874000245547371007E0005000000037704000000037371007E00070000012D7371007E00070000012E7371007E000700000259787878' WHERE (pointOfInterestType & 2) = 0;

INSERT INTO LocationDetails VALUES
 (1, 'Harbour Bistro', 'Sample City', '4 Quay Street', 'Sample City', 'Sample Region', 'Sampleland', '4 Quay Street, Sample City'),
 (2, 'Old Town Pizzeria', 'Sample City', '12 Chapel Lane', 'Sample City', 'Sample Region', 'Sampleland', '12 Chapel Lane, Sample City'),
 (3, 'Sunrise Cafe', 'Sample City', '2 River Walk', 'Sample City', 'Sample Region', 'Sampleland', '2 River Walk, Sample City'),
 (4, 'Grand Sample Hotel', 'Sample City', '1 Main Square', 'Sample City', 'Sample Region', 'Sampleland', '1 Main Square, Sample City'),
 (5, 'Riverside Inn', 'Sample City', '30 River Walk', 'Sample City', 'Sample Region', 'Sampleland', '30 River Walk, Sample City'),
 (6, 'Garden Bed & Breakfast', 'Sample City', '8 Rose Lane', 'Sample City', 'Sample Region', 'Sampleland', '8 Rose Lane, Sample City'),
 (7, 'Harbour View B&B', 'Sample City', '21 Pier Road', 'Sample City', 'Sample Region', 'Sampleland', '21 Pier Road, Sample City'),
 (8, 'Sample City Museum', 'Sample City', '5 Museum Square', 'Sample City', 'Sample Region', 'Sampleland', '5 Museum Square, Sample City'),
 (9, 'Old Town Cathedral', 'Sample City', 'Cathedral Square', 'Sample City', 'Sample Region', 'Sampleland', 'Cathedral Square, Sample City'),
 (10, 'Central Park', 'Sample City', 'Park Avenue', 'Sample City', 'Sample Region', 'Sampleland', 'Park Avenue, Sample City'),
 (11, 'Blue Note Jazz Club', 'Sample City', '9 Warehouse Row', 'Sample City', 'Sample Region', 'Sampleland', '9 Warehouse Row, Sample City'),
 (12, 'Lighthouse Bar', 'Sample City', '1 Lighthouse Point', 'Sample City', 'Sample Region', 'Sampleland', '1 Lighthouse Point, Sample City'),
 (13, 'Market Hall', 'Sample City', '1 Market Street', 'Sample City', 'Sample Region', 'Sampleland', '1 Market Street, Sample City'),
 (14, 'Sample Books', 'Sample City', '17 Chapel Lane', 'Sample City', 'Sample Region', 'Sampleland', '17 Chapel Lane, Sample City'),
 (15, 'Harbour Boat Tour', 'Sample City', 'Pier 2', 'Sample City', 'Sample Region', 'Sampleland', 'Pier 2, Sample City'),
 (16, 'Old Town Walking Tour', 'Sample City', 'Cathedral Square', 'Sample City', 'Sample Region', 'Sampleland', 'Cathedral Square, Sample City'),
 (17, 'Old Town Walk', 'Sample City', 'Cathedral Square', 'Sample City', 'Sample Region', 'Sampleland', 'Cathedral Square, Sample City'),
 (18, 'Harbour Stroll', 'Sample City', 'Quay Street', 'Sample City', 'Sample Region', 'Sampleland', 'Quay Street, Sample City');

INSERT INTO RatingHistograms VALUES
 (1, 35, 18, 5, 1, 1), (2, 15, 17, 6, 1, 1), (3, 8, 8, 3, 1, 0), (4, 30, 15, 4, 1, 0),
 (5, 6, 9, 6, 3, 1), (6, 16, 2, 0, 0, 0), (7, 8, 3, 1, 0, 0), (8, 42, 20, 6, 1, 1),
 (9, 30, 18, 5, 1, 1), (10, 12, 10, 6, 1, 1), (11, 14, 6, 2, 0, 0), (12, 6, 5, 3, 1, 0),
 (13, 20, 10, 4, 1, 0), (14, 4, 4, 2, 0, 0), (15, 18, 7, 2, 1, 0), (16, 6, 6, 3, 1, 0);

-- Restaurants: cuisines, meal types, menus, hours -------------------------------------------
CREATE TABLE Cuisines (cuisineId INTEGER PRIMARY KEY, name VARCHAR, count INTEGER, totalPopIndex DOUBLE);
CREATE TABLE PointOfInterestsCuisines (pointOfInterestCuisineId INTEGER PRIMARY KEY, cuisineId INTEGER, pointOfInterestServerId INTEGER);
CREATE TABLE RestaurantMenus (menuId INTEGER PRIMARY KEY, key VARCHAR, pointOfInterestServerId INTEGER);
CREATE TABLE Hours (hourId INTEGER PRIMARY KEY, pointOfInterestServerId INTEGER, dayOfWeek INTEGER, open INTEGER, closed INTEGER);
INSERT INTO Cuisines VALUES (1, 'French', 1, 9.5), (2, 'Seafood', 1, 8.0), (3, 'Italian', 1, 7.5), (4, 'Pizza', 1, 6.0), (5, 'Cafe', 1, 4.0);
INSERT INTO PointOfInterestsCuisines (cuisineId, pointOfInterestServerId) VALUES (1, 101), (2, 101), (3, 102), (4, 102), (5, 103);
INSERT INTO RestaurantMenus (key, pointOfInterestServerId) VALUES ('harbour-bistro', 101), ('old-town-pizzeria', 102);
-- 62 = Monday..Friday, 65 = Saturday and Sunday, 127 = every day, 124 = Tuesday..Saturday,
-- 126 = Monday..Saturday; open >= closed runs past midnight.
INSERT INTO Hours (pointOfInterestServerId, dayOfWeek, open, closed) VALUES
 (101, 62, 1200, 1430), (101, 62, 1900, 2300), (101, 65, 1200, 2300),
 (102, 127, 1130, 2330),
 (103, 62, 700, 1600), (103, 65, 800, 1400),
 (301, 124, 1000, 1800),
 (302, 127, 900, 1700),
 (401, 127, 2000, 200),
 (501, 126, 800, 1800);

-- Hotels: amenities --------------------------------------------------------------------------
CREATE TABLE Amenities (amenityId INTEGER PRIMARY KEY, name VARCHAR);
CREATE TABLE PointOfInterestsAmenities (pointOfInterestAmenityId INTEGER PRIMARY KEY, amenityId INTEGER, pointOfInterestServerId INTEGER);
INSERT INTO Amenities VALUES (1, 'Free Wi-Fi'), (2, 'Restaurant'), (3, 'Fitness Centre'), (4, 'Parking'), (5, 'Breakfast included');
INSERT INTO PointOfInterestsAmenities (amenityId, pointOfInterestServerId) VALUES
 (1, 201), (2, 201), (3, 201), (4, 201), (1, 202), (4, 202), (1, 203), (5, 203), (1, 204), (5, 204);

-- Things to do: attraction types and their categories (Nightlife 20, Tours 25, Shopping 26 are
-- looked up by these names) -------------------------------------------------------------------
CREATE TABLE AttractionTypeCategories (attractionTypeCategoryId INTEGER PRIMARY KEY, name VARCHAR);
CREATE TABLE AttractionTypes (attractionTypeId INTEGER PRIMARY KEY, name VARCHAR, attractionTypeCategoryId INTEGER);
CREATE TABLE PointOfInterestsAttractionTypes (pointOfInterestAttractionTypeId INTEGER PRIMARY KEY, pointOfInterestServerId INTEGER, attractionTypeId INTEGER);
INSERT INTO AttractionTypeCategories VALUES (1, 'Museums'), (2, 'Sights & Landmarks'), (3, 'Nature & Parks'), (20, 'Nightlife'), (25, 'Tours'), (26, 'Shopping');
INSERT INTO AttractionTypes VALUES
 (1, 'Art Museums', 1), (2, 'History Museums', 1), (3, 'Churches & Cathedrals', 2), (4, 'Parks', 3),
 (5, 'Jazz Clubs & Bars', 20), (6, 'Bars & Pubs', 20), (7, 'Flea & Street Markets', 26), (8, 'Bookstores', 26),
 (9, 'Boat Tours', 25), (10, 'Walking Tours', 25);
INSERT INTO PointOfInterestsAttractionTypes (pointOfInterestServerId, attractionTypeId) VALUES
 (301, 1), (301, 2), (302, 3), (303, 4), (401, 5), (402, 6), (501, 7), (502, 8), (601, 9), (602, 10);

-- Bookable experiences (partnerId = thrift CommercePartner: 0 GetYourGuide, 1 Viator) ---------
CREATE TABLE BookableExperiences (bookableId INTEGER PRIMARY KEY, bookableServerId INTEGER, name VARCHAR, url VARCHAR, bookableEntityType INTEGER, partnerId INTEGER);
CREATE TABLE PointOfInterestsBookableExperiences (pointOfInterestBookableId INTEGER PRIMARY KEY, bookableId INTEGER, pointOfInterestServerId INTEGER);
INSERT INTO BookableExperiences VALUES
 (1, 7001, 'Harbour Boat Tour tickets', 'http://localhost:8765/book/harbour-boat-tour', 2056, 1),
 (2, 7002, 'Old Town Walking Tour tickets', 'http://localhost:8765/book/old-town-walking-tour', 2056, 0),
 (3, 7003, 'Reserve a table at Harbour Bistro', 'http://localhost:8765/book/harbour-bistro', 2, 1);
INSERT INTO PointOfInterestsBookableExperiences (bookableId, pointOfInterestServerId) VALUES (1, 601), (2, 602), (3, 101);

-- Overviews and reviews ----------------------------------------------------------------------
CREATE TABLE WikipediaArticles (articleId INTEGER PRIMARY KEY, overview VARCHAR, url VARCHAR, pointOfInterestServerId INTEGER);
CREATE TABLE Users (userId VARCHAR PRIMARY KEY, username VARCHAR);
CREATE TABLE Reviews (reviewId INTEGER PRIMARY KEY, title VARCHAR, text VARCHAR, rating INTEGER, pointOfInterestServerId INTEGER, publishedDate VARCHAR, userId VARCHAR);
INSERT INTO WikipediaArticles VALUES
 (1, 'The Sample City Museum was founded in 1890 in the former customs house. Its collections cover local painting and the history of the harbour.', 'http://localhost:8765/wiki/Sample_City_Museum', 301),
 (2, 'The Old Town Cathedral was begun in the twelfth century and finished three hundred years later. Its bell tower is the highest point of the Old Town.', 'http://localhost:8765/wiki/Old_Town_Cathedral', 302);
INSERT INTO Users VALUES ('TA_anna_t', 'anna_t'), ('TA_ben_walks', 'ben_walks'), ('TA_carla_eats', 'carla_eats'), ('TA_dan_m', 'dan_m');
INSERT INTO Reviews VALUES
 (1, 'Best fish in town', 'We had the fish of the day and a lemon tart. Friendly staff and a view of the boats.', 5, 101, '2013-06-02 20:15:00', 'TA_carla_eats'),
 (2, 'Lovely terrace', 'Good food, a little slow on a busy Saturday night, but worth the wait.', 4, 101, '2013-05-18 21:40:00', 'TA_anna_t'),
 (3, 'Proper pizza', 'Thin crust from the wood oven and a good house wine.', 4, 102, '2013-05-30 19:05:00', 'TA_dan_m'),
 (4, 'Great breakfast', 'Fresh croissants and strong coffee on the river bank.', 4, 103, '2013-06-05 09:10:00', 'TA_ben_walks'),
 (5, 'Perfect location', 'Spacious room over the square, quiet at night, very good breakfast.', 5, 201, '2013-05-25 10:00:00', 'TA_anna_t'),
 (6, 'Comfortable stay', 'Helpful staff and an easy walk to everything in the Old Town.', 4, 201, '2013-04-12 08:30:00', 'TA_dan_m'),
 (7, 'Like staying with friends', 'A charming garden and homemade jam for breakfast.', 5, 203, '2013-05-03 11:20:00', 'TA_carla_eats'),
 (8, 'Do not miss it', 'The harbour rooms are fascinating and the museum is never crowded.', 5, 301, '2013-06-01 16:45:00', 'TA_ben_walks'),
 (9, 'Good for a rainy day', 'Allow two hours; the cafe on the top floor is nice too.', 4, 301, '2013-05-11 14:00:00', 'TA_anna_t'),
 (10, 'Climb the tower', 'Two hundred steps and the best view of the city.', 5, 302, '2013-05-20 12:30:00', 'TA_dan_m'),
 (11, 'Fun evening', 'Good band and fair prices for drinks.', 4, 401, '2013-05-31 23:50:00', 'TA_carla_eats'),
 (12, 'Worth the hour', 'The guide knew every ship in the harbour. Bring a jacket.', 5, 601, '2013-06-03 15:20:00', 'TA_ben_walks');

-- Pictures (Medias, mediaType 0 = picture) ---------------------------------------------------
CREATE TABLE Medias (mediaId INTEGER PRIMARY KEY, mediaServerId INTEGER, mediaType INTEGER, description VARCHAR, title VARCHAR, url VARCHAR, smallPicture VARCHAR, largePicture VARCHAR, mediumPicture VARCHAR, entityType INTEGER, entityTypeId INTEGER, captureTime VARCHAR, publishedDate VARCHAR, duration INTEGER, source INTEGER, coordinateId INTEGER);
CREATE TABLE Coordinates (coordinateId INTEGER PRIMARY KEY, latitude DOUBLE, longitude DOUBLE, elevation DOUBLE, timestamp INTEGER);
-- One picture per place (entityType 4, entityTypeId = pointOfInterestServerId), media ids 1-16.
INSERT INTO Medias (mediaId, mediaServerId, mediaType, title, url, smallPicture, mediumPicture, largePicture, entityType, entityTypeId, publishedDate)
 SELECT pointOfInterestId, 8000 + pointOfInterestId, 0, name,
  'http://localhost:8765/media/poi_' || pointOfInterestServerId || '.jpg',
  'http://localhost:8765/media/poi_' || pointOfInterestServerId || '_small.jpg',
  'http://localhost:8765/media/poi_' || pointOfInterestServerId || '_medium.jpg',
  'http://localhost:8765/media/poi_' || pointOfInterestServerId || '_large.jpg',
  4, pointOfInterestServerId, '2013-05-01 12:00:00'
 FROM PointOfInterests ORDER BY pointOfInterestId;
INSERT INTO Coordinates VALUES (1, 40.032, -30.029, 12.0, NULL), (2, 40.038, -30.031, 48.0, NULL);
INSERT INTO Medias (mediaId, mediaServerId, mediaType, description, title, url, smallPicture, mediumPicture, largePicture, entityType, entityTypeId, publishedDate, coordinateId) VALUES
 (17, 8101, 0, 'The main hall', 'Sample City Museum', 'http://localhost:8765/media/poi_301_b.jpg', 'http://localhost:8765/media/poi_301_b_small.jpg', 'http://localhost:8765/media/poi_301_b_medium.jpg', 'http://localhost:8765/media/poi_301_b_large.jpg', 4, 301, '2013-05-02 12:00:00', NULL),
 (18, 8201, 0, NULL, 'Old Town Walk', 'http://localhost:8765/media/tour_1.jpg', 'http://localhost:8765/media/tour_1_small.jpg', 'http://localhost:8765/media/tour_1_medium.jpg', 'http://localhost:8765/media/tour_1_large.jpg', 2, 1, '2013-05-01 12:00:00', NULL),
 (19, 8202, 0, NULL, 'Harbour Stroll', 'http://localhost:8765/media/tour_2.jpg', 'http://localhost:8765/media/tour_2_small.jpg', 'http://localhost:8765/media/tour_2_medium.jpg', 'http://localhost:8765/media/tour_2_large.jpg', 2, 2, '2013-05-01 12:00:00', NULL),
 (20, 8301, 0, NULL, 'Old Town Cathedral', 'http://localhost:8765/media/stop_1.jpg', 'http://localhost:8765/media/stop_1_small.jpg', 'http://localhost:8765/media/stop_1_medium.jpg', 'http://localhost:8765/media/stop_1_large.jpg', 3, 1, '2013-05-01 12:00:00', 1),
 (21, 8304, 0, NULL, 'Castle Hill Viewpoint', 'http://localhost:8765/media/stop_4.jpg', 'http://localhost:8765/media/stop_4_small.jpg', 'http://localhost:8765/media/stop_4_medium.jpg', 'http://localhost:8765/media/stop_4_large.jpg', 3, 4, '2013-05-01 12:00:00', 2),
 (22, 8305, 0, NULL, 'Harbour Promenade', 'http://localhost:8765/media/stop_5.jpg', 'http://localhost:8765/media/stop_5_small.jpg', 'http://localhost:8765/media/stop_5_medium.jpg', 'http://localhost:8765/media/stop_5_large.jpg', 3, 5, '2013-05-01 12:00:00', NULL),
 (23, 8501, 0, NULL, 'Sample City Tourism Board', NULL, 'http://localhost:8765/media/partner_1_logo.png', NULL, NULL, 5, 1, NULL, NULL),
 (24, 8601, 0, NULL, 'A Day in the Old Town', 'http://localhost:8765/media/trip_idea_1.jpg', 'http://localhost:8765/media/trip_idea_1_small.jpg', 'http://localhost:8765/media/trip_idea_1_medium.jpg', 'http://localhost:8765/media/trip_idea_1_large.jpg', 6, 1, '2013-05-01 12:00:00', NULL),
 (25, 8602, 0, NULL, 'A Weekend by the Water', 'http://localhost:8765/media/trip_idea_2.jpg', 'http://localhost:8765/media/trip_idea_2_small.jpg', 'http://localhost:8765/media/trip_idea_2_medium.jpg', 'http://localhost:8765/media/trip_idea_2_large.jpg', 6, 2, '2013-05-01 12:00:00', NULL);

-- Neighbourhoods -----------------------------------------------------------------------------
CREATE TABLE Neighbourhoods (neighbourhoodId INTEGER PRIMARY KEY, name VARCHAR, polygonPoints BLOB);
CREATE TABLE PointOfInterestsNeighbourhoods (pointOfInterestNeighbourhoodId INTEGER PRIMARY KEY, neighbourhoodId INTEGER, pointOfInterestServerId INTEGER);
-- polygonPoints: a java.util.ArrayList of com.android.lib.map.osm.GeoPoint (latitudeE6, longitudeE6),
-- Java serialization; the outline drawn on the map and used for "is the user here".
-- Old Town: (40.020,-30.040) (40.040,-30.040) (40.040,-30.020) (40.020,-30.020)
INSERT INTO Neighbourhoods VALUES (1, 'Old Town', X'ACED0005737200136A6176612E7574696C2E41727261794C6973747881D21D99C7619D03000149000473697A6578700000000477040000000473720020636F6D2E616E64726F69642E6C69622E6D61702E6F736D2E47656F506F696E74000000000000000102000249000A6C61746974756465453649000B6C6F6E676974756465453678700262A820FE35A0407371007E00020262F640FE35A0407371007E00020262F640FE35EE607371007E00020262A820FE35EE6078');
-- Harbour District: (40.015,-30.020) (40.040,-30.020) (40.040,-30.000) (40.030,-29.995) (40.015,-29.995)
INSERT INTO Neighbourhoods VALUES (2, 'Harbour District', X'ACED0005737200136A6176612E7574696C2E41727261794C6973747881D21D99C7619D03000149000473697A6578700000000577040000000573720020636F6D2E616E64726F69642E6C69622E6D61702E6F736D2E47656F506F696E74000000000000000102000249000A6C61746974756465453649000B6C6F6E6769747564654536787002629498FE35EE607371007E00020262F640FE35EE607371007E00020262F640FE363C807371007E00020262CF30FE3650087371007E000202629498FE36500878');
-- Riverside: (40.040,-30.040) (40.056,-30.040) (40.056,-30.005) (40.040,-30.005)
INSERT INTO Neighbourhoods VALUES (3, 'Riverside', X'ACED0005737200136A6176612E7574696C2E41727261794C6973747881D21D99C7619D03000149000473697A6578700000000477040000000473720020636F6D2E616E64726F69642E6C69622E6D61702E6F736D2E47656F506F696E74000000000000000102000249000A6C61746974756465453649000B6C6F6E676974756465453678700262F640FE35A0407371007E0002026334C0FE35A0407371007E0002026334C0FE3628F87371007E00020262F640FE3628F878');
INSERT INTO PointOfInterestsNeighbourhoods (neighbourhoodId, pointOfInterestServerId) VALUES
 (1, 102), (1, 201), (1, 203), (1, 301), (1, 302), (1, 501), (1, 502), (1, 602),
 (2, 101), (2, 204), (2, 401), (2, 402), (2, 601),
 (3, 103), (3, 202), (3, 303);

-- Self-guided tours ----------------------------------------------------------------------------
CREATE TABLE Tours (tourId INTEGER PRIMARY KEY, difficulty INTEGER, duration INTEGER, length DOUBLE, overview VARCHAR, title VARCHAR, subtitle VARCHAR, tips VARCHAR, url VARCHAR, userId VARCHAR, rating DOUBLE, ratingVotes INTEGER, priceTier INTEGER, latitude DOUBLE, longitude DOUBLE, locationDetailId INTEGER, ranking INTEGER, copyright VARCHAR);
CREATE TABLE TourStopTypes (tourStopTypeId INTEGER PRIMARY KEY, name VARCHAR);
CREATE TABLE TourStops (tourStopId INTEGER PRIMARY KEY, tourId INTEGER, longitude DOUBLE, latitude DOUBLE, title VARCHAR, overview VARCHAR, tourStopTypeId INTEGER, stopLevel INTEGER, pointOfInterestServerId INTEGER, position INTEGER);
CREATE TABLE EncodedTracks (encodedTrackId INTEGER PRIMARY KEY, zoomFactor INTEGER, numLevels INTEGER, encodedLevels VARCHAR, encodedPoints VARCHAR, elevationAndTime VARCHAR);
CREATE TABLE Tracks (trackId INTEGER PRIMARY KEY, hexColor VARCHAR, length DOUBLE, encodedTrackId INTEGER, tourId INTEGER, position INTEGER);
CREATE TABLE Partners (partnerId INTEGER PRIMARY KEY, name VARCHAR, logoUrl VARCHAR, website VARCHAR);
CREATE TABLE ToursPartners (tourPartnerId INTEGER PRIMARY KEY, tourId INTEGER, partnerId INTEGER);
-- duration indexes R.array.tour_duration; length in metres; stopLevel 0 major, 1 minor.
INSERT INTO Tours VALUES
 (1, 1, 2, 1400, 'A short loop past the cathedral, the museum and the market, ending at the best view of the Old Town.', 'Old Town Walk', 'Cathedral, museum and market', 'Wear comfortable shoes: the lanes are cobbled.', 'http://localhost:8765/tours/old-town-walk', 'TA_ben_walks', 4.5, 12, 0, 40.032, -30.029, 17, 1, 'Sample City Tourism Board'),
 (2, 1, 1, 1100, 'Along the quay from the promenade to the lighthouse.', 'Harbour Stroll', 'Boats, fish and the lighthouse', 'Best at sunset.', 'http://localhost:8765/tours/harbour-stroll', 'TA_anna_t', 4.0, 7, 0, 40.026, -30.014, 18, 2, 'Sample City Tourism Board');
INSERT INTO TourStopTypes VALUES (1, 'Sight'), (2, 'Food & Drink'), (3, 'Viewpoint');
INSERT INTO TourStops VALUES
 (1, 1, -30.029, 40.032, 'Old Town Cathedral', 'Start in front of the west door and look up at the bell tower.', 1, 0, 302, 1),
 (2, 1, -30.024, 40.030, 'Sample City Museum', 'The former customs house; the harbour rooms are on the ground floor.', 1, 0, 301, 2),
 (3, 1, -30.022, 40.034, 'Market Hall', 'Stop for cheese and fruit under the iron roof.', 2, 1, 501, 3),
 (4, 1, -30.031, 40.038, 'Castle Hill Viewpoint', 'The whole Old Town and the harbour from the old walls.', 3, 0, NULL, 4),
 (5, 2, -30.014, 40.026, 'Harbour Promenade', 'Fishing boats unload here in the morning.', 1, 0, NULL, 1),
 (6, 2, -30.012, 40.028, 'Harbour Bistro', 'Lunch on the quay.', 2, 1, 101, 2),
 (7, 2, -30.004, 40.022, 'The Lighthouse', 'The old lighthouse at the end of the pier.', 1, 0, 402, 3);
-- encodedPoints: Google encoded-polyline format (1e-5 degrees); encodedLevels: one level per point.
INSERT INTO EncodedTracks VALUES
 (1, 32, 4, 'B@B', '_wisFf`hvDbBsNjHsN', NULL),     -- (40.032,-30.029) (40.0315,-30.0265) (40.030,-30.024)
 (2, 32, 4, 'B@B', 'ojisF~`gvDoKcBoKkH', NULL),     -- (40.030,-30.024) (40.032,-30.0235) (40.034,-30.022)
 (3, 32, 4, 'B@B', 'ocjsFntfvDoK~WoKf^', NULL),     -- (40.034,-30.022) (40.036,-30.026) (40.038,-30.031)
 (4, 32, 4, 'B@@@B', 'oqhsFnbevDgEgEgEgEvQ_XvQ_X', NULL); -- (40.026,-30.014) .. (40.028,-30.012) .. (40.022,-30.004)
INSERT INTO Tracks VALUES
 (1, '#0A9D05', 480, 1, 1, 1), (2, '#0A9D05', 470, 2, 1, 2), (3, '#0A9D05', 450, 3, 1, 3),
 (4, '#FF9D05', 1100, 4, 2, 1);
INSERT INTO Partners VALUES (1, 'Sample City Tourism Board', 'http://localhost:8765/media/partner_1_logo.png', 'http://localhost:8765/web/tourism-board');
INSERT INTO ToursPartners (tourId, partnerId) VALUES (1, 1), (2, 1);

-- Trip ideas -----------------------------------------------------------------------------------
CREATE TABLE TripIdeas (tripIdeaId INTEGER PRIMARY KEY, title VARCHAR, overview VARCHAR, position INTEGER, mediaId INTEGER);
CREATE TABLE TripIdeaSections (tripIdeaSectionId INTEGER PRIMARY KEY, title VARCHAR, tripIdeaId INTEGER, position INTEGER);
CREATE TABLE TripIdeaSectionsPointOfInterests (tripIdeaSectionPointOfInterestServerId INTEGER PRIMARY KEY, tripIdeaSectionId INTEGER, pointOfInterestServerId INTEGER, position INTEGER);
INSERT INTO TripIdeas VALUES
 (1, 'A Day in the Old Town', 'Churches, paintings and a long lunch without leaving the old walls.', 0, 24),
 (2, 'A Weekend by the Water', 'Boats, seafood and jazz around the harbour.', 1, 25);
INSERT INTO TripIdeaSections VALUES (1, 'Morning', 1, 0), (2, 'Afternoon and evening', 1, 1), (3, 'Saturday', 2, 0), (4, 'Sunday', 2, 1);
INSERT INTO TripIdeaSectionsPointOfInterests (tripIdeaSectionId, pointOfInterestServerId, position) VALUES
 (1, 302, 0), (1, 301, 1), (2, 102, 0), (2, 501, 1),
 (3, 601, 0), (3, 101, 1), (3, 401, 2), (4, 103, 0), (4, 303, 1);

-- Metro: lines, stations -----------------------------------------------------------------------
CREATE TABLE TransitLines (lineId INTEGER PRIMARY KEY, name VARCHAR, iconUrl VARCHAR, icon BLOB, localName VARCHAR, operator VARCHAR, type INTEGER, color VARCHAR);
CREATE TABLE TransitStops (stopId INTEGER PRIMARY KEY, name VARCHAR, localName VARCHAR, latitude DOUBLE, longitude DOUBLE);
CREATE TABLE TransitStopsLines (stopLineId INTEGER PRIMARY KEY, lineId INTEGER, stopId INTEGER);
-- type: 0 subway, 1 light rail. icon: a 40x20 PNG filled with the line colour.
INSERT INTO TransitLines VALUES
 (1, 'Line 1', 'http://localhost:8765/media/line_1.png', X'89504E470D0A1A0A0000000D49484452000000280000001408020000007024E8EC000000244944415478DA63B8ACAF3F208861D4E2518B472D1EB578D4E2518B472D1EB578E4580C001358B94EABE114140000000049454E44AE426082', 'Red Line', 'Sample City Transit', 0, '#D32F2F'),
 (2, 'Line 2', 'http://localhost:8765/media/line_2.png', X'89504E470D0A1A0A0000000D49484452000000280000001408020000007024E8EC000000244944415478DA63902CBB34208861D4E2518B472D1EB578D4E2518B472D1EB578E4580C00F5F84F5D002AB28C0000000049454E44AE426082', 'Blue Line', 'Sample City Transit', 0, '#1976D2'),
 (3, 'Harbour Tram', 'http://localhost:8765/media/line_3.png', X'89504E470D0A1A0A0000000D49484452000000280000001408020000007024E8EC000000244944415478DA63B0E8B31910C4306AF1A8C5A3168F5A3C6AF1A8C5A3168F5A3C722C0600A6C1266E18D63F820000000049454E44AE426082', 'Tram T', 'Sample City Transit', 1, '#388E3C');
INSERT INTO TransitStops VALUES
 (1, 'Central Station', 'Central Station', 40.035, -30.020), (2, 'Old Town', 'Old Town', 40.031, -30.030),
 (3, 'Harbour', 'Harbour', 40.025, -30.011), (4, 'Riverside', 'Riverside', 40.046, -30.020),
 (5, 'Museum Square', 'Museum Square', 40.029, -30.025), (6, 'Lighthouse', 'Lighthouse', 40.021, -30.003);
INSERT INTO TransitStopsLines (lineId, stopId) VALUES (1, 1), (1, 2), (1, 4), (2, 1), (2, 3), (2, 5), (3, 3), (3, 6);

-- ATMs -----------------------------------------------------------------------------------------
CREATE TABLE Atms (atmId INTEGER PRIMARY KEY, atmServerId INTEGER, name VARCHAR, address VARCHAR, latitude DOUBLE, longitude DOUBLE, atmCount INTEGER, atmFacility INTEGER);
INSERT INTO Atms VALUES
 (1, 9001, 'Sample Bank', '1 Market Street', 40.033, -30.023, 2, 7),
 (2, 9002, 'Harbour Savings', '6 Quay Street', 40.026, -30.013, 1, 4),
 (3, 9003, 'Central Station', 'Central Station, main hall', 40.035, -30.021, 3, 3);

-- Currencies (exchangeRate = US dollars for one unit; the config's CURRENCY_CODE is EUR) --------
CREATE TABLE Currencies (currencyId INTEGER PRIMARY KEY, currencyCode VARCHAR, name VARCHAR, symbol VARCHAR, exchangeRate DOUBLE);
INSERT INTO Currencies (currencyCode, name, symbol, exchangeRate) VALUES
 ('USD', 'US Dollar', '$', 1.0), ('EUR', 'Euro', '€', 1.08), ('GBP', 'British Pound', '£', 1.27),
 ('CAD', 'Canadian Dollar', 'C$', 0.73), ('AUD', 'Australian Dollar', 'A$', 0.66),
 ('CHF', 'Swiss Franc', 'CHF', 1.12), ('JPY', 'Japanese Yen', '¥', 0.0067);

-- Learn about the city (categoryType 0 overview, 1 background, 2 things to do, 3 transportation)
CREATE TABLE InformationSections (informationSectionId INTEGER PRIMARY KEY, informationSectionServerId INTEGER, text VARCHAR, title VARCHAR, categoryType INTEGER);
INSERT INTO InformationSections (informationSectionServerId, text, title, categoryType) VALUES
 (1, '<p>Sample City is a small harbour town with a walled Old Town, a busy quay and a park along the river.</p>', 'Overview', 0),
 (2, '<p>The town grew around its harbour in the twelfth century. The cathedral and the customs house, now the museum, date from that time.</p>', 'History', 1),
 (3, '<p>Walk the Old Town lanes, climb the cathedral tower, take a boat around the harbour and end the day at a jazz club.</p>', 'Things to do', 2),
 (4, '<p>Two metro lines and the harbour tram meet at Central Station. Single tickets are sold at every station.</p>', 'Getting around', 3);

-- Instant search: one keyword per place, tour, station, ATM and filter value -------------------
CREATE TABLE KeywordContexts (keywordContextId INTEGER PRIMARY KEY, fulltext VARCHAR, address VARCHAR, latitude DOUBLE, longitude DOUBLE, entityType INTEGER, entityTypeId INTEGER, level INTEGER, ranking INTEGER);
INSERT INTO KeywordContexts (fulltext, address, latitude, longitude, entityType, entityTypeId, level, ranking)
 SELECT p.name, d.address, p.latitude, p.longitude, p.pointOfInterestType, p.pointOfInterestServerId, 0, p.ranking
 FROM PointOfInterests p LEFT JOIN LocationDetails d ON d.locationDetailId = p.locationDetailId;
INSERT INTO KeywordContexts (fulltext, latitude, longitude, entityType, entityTypeId, level, ranking) SELECT title, latitude, longitude, 128, tourId, 0, ranking FROM Tours;
INSERT INTO KeywordContexts (fulltext, latitude, longitude, entityType, entityTypeId, level) SELECT name, latitude, longitude, 256, stopId, 0 FROM TransitStops;
INSERT INTO KeywordContexts (fulltext, address, latitude, longitude, entityType, entityTypeId, level) SELECT name, address, latitude, longitude, 2097152, atmId, 0 FROM Atms;
INSERT INTO KeywordContexts (fulltext, entityType, entityTypeId, level) SELECT name, 18, cuisineId, 1 FROM Cuisines;
INSERT INTO KeywordContexts (fulltext, entityType, entityTypeId, level) SELECT name, 33, amenityId, 1 FROM Amenities;
INSERT INTO KeywordContexts (fulltext, entityType, entityTypeId, level) SELECT name, 512, neighbourhoodId, 1 FROM Neighbourhoods;
INSERT INTO KeywordContexts (fulltext, entityType, entityTypeId, level)
 SELECT name, 64 | CASE attractionTypeCategoryId WHEN 20 THEN 8192 WHEN 25 THEN 8 WHEN 26 THEN 4096 ELSE 0 END, attractionTypeId, 1 FROM AttractionTypes;

-- Guides for other cities (the same rows as the catalog database) -----------------------------
CREATE TABLE Cities (cityId INTEGER PRIMARY KEY, name VARCHAR, normalizedName VARCHAR, maxLat DOUBLE, maxLon DOUBLE, minLat DOUBLE, minLon DOUBLE, iconUrl VARCHAR, heroImageUrl VARCHAR, titledHeroImageUrl VARCHAR, country VARCHAR, normalizedCountry VARCHAR, continent VARCHAR);
INSERT INTO Cities VALUES
 (1001, 'Sample City', 'samplecity', 40.060, -29.980, 40.000, -30.060, 'http://localhost:8765/media/cities/samplecity_icon.png', 'http://localhost:8765/media/cities/samplecity_hero.jpg', 'http://localhost:8765/media/cities/samplecity_hero_titled.jpg', 'Sampleland', 'sampleland', 'Europe'),
 (1002, 'Oldbridge', 'oldbridge', 52.360, 14.000, 52.300, 13.900, 'http://localhost:8765/media/cities/oldbridge_icon.png', 'http://localhost:8765/media/cities/oldbridge_hero.jpg', 'http://localhost:8765/media/cities/oldbridge_hero_titled.jpg', 'Northland', 'northland', 'Europe'),
 (1003, 'Rivermouth', 'rivermouth', 47.160, 2.600, 47.100, 2.500, 'http://localhost:8765/media/cities/rivermouth_icon.png', 'http://localhost:8765/media/cities/rivermouth_hero.jpg', 'http://localhost:8765/media/cities/rivermouth_hero_titled.jpg', 'Westmark', 'westmark', 'Europe'),
 (1101, 'Maple Harbor', 'mapleharbor', 45.260, -78.300, 45.200, -78.400, 'http://localhost:8765/media/cities/mapleharbor_icon.png', 'http://localhost:8765/media/cities/mapleharbor_hero.jpg', 'http://localhost:8765/media/cities/mapleharbor_hero_titled.jpg', 'Examplia', 'examplia', 'North America'),
 (1102, 'Lakeview', 'lakeview', 42.760, -87.300, 42.700, -87.400, 'http://localhost:8765/media/cities/lakeview_icon.png', 'http://localhost:8765/media/cities/lakeview_hero.jpg', 'http://localhost:8765/media/cities/lakeview_hero_titled.jpg', 'Examplia', 'examplia', 'North America'),
 (1201, 'Eastport', 'eastport', 34.660, 136.000, 34.600, 135.900, 'http://localhost:8765/media/cities/eastport_icon.png', 'http://localhost:8765/media/cities/eastport_hero.jpg', 'http://localhost:8765/media/cities/eastport_hero_titled.jpg', 'Orienta', 'orienta', 'Asia & Australia'),
 (1202, 'Coral Bay', 'coralbay', -27.340, 153.500, -27.400, 153.400, 'http://localhost:8765/media/cities/coralbay_icon.png', 'http://localhost:8765/media/cities/coralbay_hero.jpg', 'http://localhost:8765/media/cities/coralbay_hero_titled.jpg', 'Southland', 'southland', 'Asia & Australia'),
 (1301, 'Puerto Ejemplo', 'puertoejemplo', 9.960, -84.100, 9.900, -84.200, 'http://localhost:8765/media/cities/puertoejemplo_icon.png', 'http://localhost:8765/media/cities/puertoejemplo_hero.jpg', 'http://localhost:8765/media/cities/puertoejemplo_hero_titled.jpg', 'Costa Muestra', 'costa muestra', 'Central & South America'),
 (1302, 'Montealto', 'montealto', -13.440, -76.100, -13.500, -76.200, 'http://localhost:8765/media/cities/montealto_icon.png', 'http://localhost:8765/media/cities/montealto_hero.jpg', 'http://localhost:8765/media/cities/montealto_hero_titled.jpg', 'Andina', 'andina', 'Central & South America'),
 (1401, 'Sandhaven', 'sandhaven', 25.260, 55.700, 25.200, 55.600, 'http://localhost:8765/media/cities/sandhaven_icon.png', 'http://localhost:8765/media/cities/sandhaven_hero.jpg', 'http://localhost:8765/media/cities/sandhaven_hero_titled.jpg', 'Dunaria', 'dunaria', 'Middle East & Africa'),
 (1402, 'Cape Example', 'capeexample', -33.840, 18.400, -33.900, 18.300, 'http://localhost:8765/media/cities/capeexample_icon.png', 'http://localhost:8765/media/cities/capeexample_hero.jpg', 'http://localhost:8765/media/cities/capeexample_hero_titled.jpg', 'Southmark', 'southmark', 'Middle East & Africa');

-- Counts shown on Home and in "#n of N" (match the rows above) --------------------------------
CREATE TABLE CityStats (cityStatId INTEGER PRIMARY KEY, numAtms INTEGER, numSpecialtyLodging INTEGER, numBnbs INTEGER, numRestaurants INTEGER, numHotels INTEGER, numAttractions INTEGER, numNightlife INTEGER, numBookableGuidedTours INTEGER, numGuidedTours INTEGER, numSelfGuidedTours INTEGER, numTransitLines INTEGER, numNeighbourhoods INTEGER, numTripIdeas INTEGER);
INSERT INTO CityStats VALUES (1,
 (SELECT COUNT(*) FROM Atms), 0,
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 524288),
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 2),
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 1),
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 14476),
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 8192),
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 2048),
 (SELECT COUNT(*) FROM PointOfInterests WHERE pointOfInterestType & 8),
 (SELECT COUNT(*) FROM Tours),
 (SELECT COUNT(*) FROM TransitLines),
 (SELECT COUNT(*) FROM Neighbourhoods),
 (SELECT COUNT(*) FROM TripIdeas));

-- User data: empty in the shipped database, filled as the app is used --------------------------
CREATE TABLE Bookmarks (bookmarkId INTEGER PRIMARY KEY, bookmarkServerId INTEGER, bookmarkEntityType INTEGER, bookmarkEntityTypeId INTEGER);
CREATE TABLE CheckIns (checkInId INTEGER PRIMARY KEY, checkInServerId INTEGER, userId VARCHAR, entityType INTEGER, entityId INTEGER, latitude DOUBLE, longitude DOUBLE, comment VARCHAR, date VARCHAR, tripJournalServerId INTEGER);
CREATE TABLE Recents (recentId INTEGER PRIMARY KEY, recentLogDate VARCHAR, recentEntityType INTEGER, recentEntityTypeId INTEGER, arrivingCount INTEGER, bookCount INTEGER, callCount INTEGER, checkInCount INTEGER, mapViewCount INTEGER, poiDetailViewCount INTEGER, pointMeThereViewCount INTEGER, reviewViewCount INTEGER, saveCount INTEGER, distance INTEGER);
CREATE TABLE RecentKeywordContexts (entityTypeId INTEGER PRIMARY KEY, entityType INTEGER, recentLogDate VARCHAR);
CREATE TABLE Shares (shareId INTEGER PRIMARY KEY, shareEntityType INTEGER, shareEntityId INTEGER, shareType INTEGER, publishDate VARCHAR, status INTEGER, serverResponseId VARCHAR);
CREATE TABLE UserPointOfInterests (userPointOfInterestId INTEGER PRIMARY KEY, pointOfInterestServerId INTEGER, name VARCHAR, address VARCHAR, latitude DOUBLE, longitude DOUBLE);
CREATE TABLE UserReviews (userReviewId INTEGER PRIMARY KEY, userReviewServerId INTEGER, userId VARCHAR, title VARCHAR, text VARCHAR, rating INTEGER, entityType INTEGER, entityTypeId INTEGER, status INTEGER, dateOfVisit VARCHAR, visitType VARCHAR, userReviewDate VARCHAR);
COMMIT;
