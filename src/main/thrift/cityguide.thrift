// Thrift types of package com.fendario.android.lib.cityguide.services.thrift.gen that have no Java
// source of their own, and the CityGuideService that the app calls over HTTP (TBinaryProtocol).
// The gen types that already exist as Java sources are only named in existing_types.thrift.
// As in the existing gen classes, objId is a required i32 at id 1 and other fields are optional,
// except where the app assigns a primitive field directly and expects it sent (CheckIn.objId,
// TripJournalOptions.isRetry) or builds the struct through its constructor (Coordinate,
// ReportOptions).

include "existing_types.thrift"

namespace java com.fendario.android.lib.cityguide.services.thrift.gen

// ---------------------------------------------------------------------------------------------
// Enums

// Bit flags, tested as (features & flag) == flag against ATM.features.
enum ATMFeature {
  ACCESSIBLE = 1,
  CHIP_CAPABLE = 2,
  OPEN_24_HOURS = 4
}

// Bit flags, matching the Hours.dayOfWeek masks: each day is double the day before, Sunday lowest.
enum DayOfWeek {
  SUNDAY = 1,
  MONDAY = 2,
  TUESDAY = 4,
  WEDNESDAY = 8,
  THURSDAY = 16,
  FRIDAY = 32,
  SATURDAY = 64
}

// Compared with the integer config property DESTINATION_GEOGRAPHY_CLASS.
enum DestinationGeographyClass {
  City = 1,
  Area = 2
}

// Bit flags, ANDed with the resolution of the API exceptions.
enum ErrorResolution {
  IGNORE = 1,
  LOGIN = 2,
  SHOW_MESSAGE = 4
}

enum HotelSubcategory {}

enum LengthUnit {}

enum Platform {
  ANDROID = 1
}

enum TaApiExceptionErrorCode {}

enum TripJournalExceptionErrorCode {
  INVALID_CHECKIN_ID = 1,
  INVALID_PICTURE_ID = 2
}

enum TypeOfVisit {
  BUSINESS = 1,
  COUPLES = 2,
  FAMILY = 3,
  FRIENDS = 4,
  SOLO = 5
}

enum UpdateType {}

enum WriteReviewExceptionErrorCode {}

// Tour.difficulty; the value is stored as an Integer by MTour.
enum TourDifficulty {
  EASY = 1,
  MODERATE = 2,
  DIFFICULT = 3
}

// Tour.duration; the value indexes the string array tour_duration, 0 is not shown.
enum TourDuration {
  UNKNOWN = 0,
  LESS_THAN_ONE_HOUR = 1,
  ONE_TO_TWO_HOURS = 2,
  TWO_TO_FOUR_HOURS = 3,
  HALF_DAY = 4,
  FULL_DAY = 5
}

// ---------------------------------------------------------------------------------------------
// Structs

struct Coordinate {
  1: required double latitude,
  2: required double longitude
}

struct Location {
  1: optional string displayName,
  2: optional string geoname,
  3: optional string street,
  4: optional string city,
  5: optional string region,
  6: optional string country,
  7: optional string address,
  8: optional Coordinate coordinate
}

struct ConfigOption {
  1: optional string key,
  2: optional string value
}

struct AppConfig {
  1: optional string configKey,
  2: optional list<existing_types.ConfigGroup> groups
}

struct ExternalLink {
  1: optional string url
}

struct Menu {
  1: optional string key
}

struct Rating {
  1: optional double avg,
  2: optional i32 count
}

struct User {
  1: required i32 objId,
  2: optional string username
}

struct StopType {
  1: required i32 objId,
  2: optional string name
}

struct WikipediaArticle {
  1: required i32 objId,
  2: optional string overview,
  3: optional string url
}

struct Activity {}

struct Waypoint {}

struct InformationCategory {}

struct CustomLocation {
  1: required i32 objId,
  2: optional string name,
  3: optional Location location
}

struct CheckIn {
  1: required i32 objId,
  2: optional i32 tripJournalId,
  3: optional string actionTime,
  4: optional string comment,
  5: optional existing_types.TALocation location,
  6: optional CustomLocation customLocation,
  7: optional list<existing_types.CheckInPicture> pictures,
  8: optional list<existing_types.ShareEvent> shareEvents
}

struct TripJournal {
  1: required i32 objId
}

struct TripJournalOptions {
  1: required bool isRetry,
  2: optional Platform platform
}

struct ReportOptions {
  1: required Platform platform
}

struct TATripIdeaSection {
  1: required i32 objId,
  2: optional string title,
  3: optional list<i32> locationIds
}

struct TATripIdea {
  1: required i32 objId,
  2: optional string title,
  3: optional string overview,
  4: optional string photoUrl,
  5: optional string thumbnailUrl,
  6: optional list<TATripIdeaSection> sections
}

struct TransitLine {
  1: required i32 objId,
  2: optional string name,
  3: optional string localName,
  4: optional string operator,
  5: optional string color,
  6: optional string iconUrl,
  7: optional existing_types.TransitType type,
  8: optional list<existing_types.TransitStop> stops
}

struct Tour {
  1: required i32 objId,
  2: optional string title,
  3: optional string subtitle,
  4: optional string overview,
  5: optional string tips,
  6: optional string url,
  7: optional TourDifficulty difficulty,
  8: optional TourDuration duration,
  9: optional double length,
  10: optional Rating rating,
  11: optional i16 priceTier,
  12: optional i32 ranking,
  13: optional existing_types.Picture overviewPicture,
  14: optional User author,
  15: optional list<existing_types.Track> tracks,
  16: optional list<existing_types.TourStop> stops,
  17: optional list<existing_types.Media> media,
  18: optional Location location,
  19: optional existing_types.Partner partner,
  20: optional string copyright
}

// ---------------------------------------------------------------------------------------------
// Exceptions

exception TaApiException {
  1: optional TaApiExceptionErrorCode errorCode,
  2: optional string message,
  3: optional string friendlyMessage,
  4: optional i32 resolution
}

exception TripJournalException {
  1: optional TripJournalExceptionErrorCode errorCode,
  2: optional string message,
  3: optional string friendlyMessage,
  4: optional i32 resolution
}

exception FacebookApiException {
  1: optional string message,
  2: optional string friendlyMessage,
  3: optional i32 resolution
}

exception WriteReviewException {
  1: optional WriteReviewExceptionErrorCode errorCode,
  2: optional string message
}

// ---------------------------------------------------------------------------------------------
// Service

service CityGuideService {

  // City content

  list<AppConfig> getAllConfigurations(1: list<i32> cityIds, 2: list<string> keys, 3: string version),

  AppConfig getConfiguration(1: i32 cityId, 2: list<string> keys, 3: string version),

  list<existing_types.ATM> getATMs(1: i32 cityId, 2: existing_types.Options options),

  list<existing_types.TALocation> getAttractions(1: i32 cityId, 2: existing_types.Options options),

  list<existing_types.TALocation> getHotels(1: i32 cityId, 2: existing_types.Options options),

  list<existing_types.TALocation> getRestaurants(1: i32 cityId, 2: existing_types.Options options),

  list<existing_types.LocationRecommendation> getCityGuideRecommendations(1: i32 cityId),

  list<existing_types.Currency> getCurrencies(),

  list<InformationCategory> getInformation(1: i32 cityId, 2: existing_types.Options options),

  list<existing_types.Neighborhood> getNeighborhoods(1: i32 cityId, 2: bool includeAtmos),

  list<Tour> getTours(1: i32 cityId, 2: existing_types.Options options),

  list<TransitLine> getTransitLines(1: i32 cityId),

  list<TATripIdea> getTripIdeas(1: i32 cityId),

  existing_types.TAPhotoList getPhotos(1: i32 locationId, 2: existing_types.Options options),

  // Reports

  bool reportIncorrectHours(1: i32 locationId, 2: ReportOptions options),

  bool reportIncorrectMenu(1: i32 locationId, 2: existing_types.IncorrectMenuReason reason,
      3: Platform platform),

  bool reportIncorrectWikipediaArticle(1: Platform platform, 2: i32 cityGuideId, 3: i32 locationId,
      4: string date),

  bool reportLocationClosed(1: Platform platform, 2: i32 cityGuideId, 3: i32 locationId,
      4: string date),

  bool reportLocationIncorrect(1: Platform platform, 2: i32 cityGuideId, 3: i32 locationId,
      4: string date, 5: double latitude, 6: double longitude),

  // Reviews and photos

  existing_types.TAReview writeReview(1: string apiKey, 2: string accessToken, 3: i32 locationId,
      4: string title, 5: string text, 6: i16 rating, 7: string visitDate,
      8: TypeOfVisit typeOfVisit, 9: string locale, 10: Platform platform)
    throws (1: TaApiException taApiException, 2: WriteReviewException writeReviewException),

  existing_types.TAPhoto addPhoto(1: string accessToken, 2: i32 locationId,
      3: existing_types.PictureUpload pictureUpload)
    throws (1: TaApiException taApiException),

  // Trip journal: check-ins and custom locations

  list<TripJournal> getTripJournals(1: string accessToken, 2: i32 cityGuideId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  list<CheckIn> getCheckIns(1: string accessToken, 2: i32 cityGuideId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  CheckIn checkIn(1: string accessToken, 2: i32 locationId, 3: string actionTime, 4: bool isPublic,
      5: string comment, 6: Coordinate coordinate, 7: TripJournalOptions options)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  CheckIn customCheckIn(1: string accessToken, 2: i32 customLocationId, 3: string actionTime,
      4: bool isPublic, 5: string comment, 6: Coordinate coordinate, 7: TripJournalOptions options)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  CheckIn updateCheckIn(1: string accessToken, 2: CheckIn checkIn)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool removeCheckIn(1: string accessToken, 2: i32 checkInId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  existing_types.CheckInPicture addPictureToCheckIn(1: string accessToken, 2: i32 checkInId,
      3: existing_types.PictureUpload pictureUpload, 4: bool isPublic, 5: TripJournalOptions options)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool removeCheckInPicture(1: string accessToken, 2: i32 pictureId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  list<CustomLocation> getCustomLocations(1: string accessToken, 2: i32 cityGuideId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  CustomLocation createCustomLocation(1: string accessToken, 2: string name, 3: string address,
      4: Coordinate coordinate, 5: i32 cityGuideId, 6: TripJournalOptions options)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool removeCustomLocation(1: string accessToken, 2: i32 customLocationId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  // Saves

  list<existing_types.Save> getSaves(1: string accessToken, 2: i32 cityGuideId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  list<existing_types.TourSave> getTourSaves(1: string accessToken, 2: i32 cityGuideId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool saveLocation(1: string accessToken, 2: i32 locationId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool unsaveLocation(1: string accessToken, 2: i32 locationId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool saveTour(1: string accessToken, 2: i32 tourId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  bool unsaveTour(1: string accessToken, 2: i32 tourId)
    throws (1: TaApiException taApiException, 2: TripJournalException tripJournalException),

  // Facebook sharing

  existing_types.ShareEvent shareCheckInToFacebook(1: string fbToken, 2: i32 checkInId)
    throws (1: FacebookApiException facebookApiException,
      2: TripJournalException tripJournalException),

  bool shareReviewToFacebook(1: string fbToken, 2: i32 reviewId)
    throws (1: FacebookApiException facebookApiException),

  bool shareSaveToFacebook(1: string fbToken, 2: i32 locationId)
    throws (1: FacebookApiException facebookApiException,
      2: TripJournalException tripJournalException),

  bool shareTourSaveToFacebook(1: string fbToken, 2: i32 tourId)
    throws (1: FacebookApiException facebookApiException,
      2: TripJournalException tripJournalException)
}
