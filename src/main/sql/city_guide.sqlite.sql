-- Catalog database of city guides (asset databases/city_guide.sqlite, copied as it is by
-- CTContext; read by MCity for the "Guides for more cities" screens). Continent names are the
-- ones OtherCityGuidesActivity counts by.
PRAGMA user_version = 1;
BEGIN;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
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
COMMIT;
