-- Light offline-map database of Sample City (asset databases/samplecity_osm_light.sqlite, config
-- STORAGE_OFFLINE_MAP_DB_NAME), opened by the map stand-in's OsmDatabaseHelper. One table of
-- 256-px map tiles keyed by zoom level and tile column/row; it ships without tiles.
BEGIN;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE tiles (zoom INTEGER, x INTEGER, y INTEGER, image BLOB, PRIMARY KEY (zoom, x, y));
COMMIT;
