// Names of the gen types that already exist as Java sources in
// com.fendario.android.lib.cityguide.services.thrift.gen, so that cityguide.thrift can refer to them.
// The build does not generate this file (it skips *_types.thrift and runs thrift without -r):
// only the names matter here, the fields live in the Java sources.

namespace java com.fendario.android.lib.cityguide.services.thrift.gen

enum IncorrectMenuReason {}
enum TransitType {}

struct ATM {}
struct CheckInPicture {}
struct ConfigGroup {}
struct Currency {}
struct LocationRecommendation {}
struct Media {}
struct Neighborhood {}
struct Options {}
struct Partner {}
struct Picture {}
struct PictureUpload {}
struct Save {}
struct ShareEvent {}
struct TALocation {}
struct TAPhoto {}
struct TAPhotoList {}
struct TAReview {}
struct TourSave {}
struct TourStop {}
struct Track {}
struct TransitStop {}
