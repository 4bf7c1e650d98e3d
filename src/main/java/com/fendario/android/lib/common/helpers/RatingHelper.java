/*
 * Maps a numeric rating to a drawable resource id for rating images. One method picks among three
 * bubble images, green or gray, for filter rows; the other picks one of ten rating images, small
 * or regular size, in half-point steps.
 */
package com.fendario.android.lib.common.helpers;

import com.fendario.android.lib.common.R;

public class RatingHelper {

	/**
	 * Ratings up to 3 inclusive, zero and negatives included, give the 3-bubble image, values
	 * above 3 up to 4 give the 4-bubble, and anything above 4 gives the 5-bubble; for example 3.5
	 * maps to the 4-bubble.
	 */
	public static int getResourceIdForHotelFiltersRating(double rating, boolean isGreen) {
		if (isGreen) {
			if (rating <= 3) {
				return R.drawable.green_3_bubble;
			} else if (rating <= 4) {
				return R.drawable.green_4_bubble;
			} else {
				return R.drawable.green_5_bubble;
			}
		} else {
			if (rating <= 3) {
				return R.drawable.gray_3_bubble;
			} else if (rating <= 4) {
				return R.drawable.gray_4_bubble;
			} else {
				return R.drawable.gray_5_bubble;
			}
		}
	}

	/**
	 * Only an exact 0 gives the empty image, and other values below 1.3, negatives included, give
	 * the 1 image. Each upper bound is exclusive and the steps sit at .3 and .8, so 3.4 maps to
	 * 3h, 4.3 maps to 4h, and 4.8 or more maps to 5. Both size branches use the same thresholds.
	 */
	public static int getResourceIdForRating(double rating, boolean smallerSize) {
		if (smallerSize) {
			if (rating == 0) {
				return R.drawable.ta_rating_0_small;
			} else if (rating < 1.3) {
				return R.drawable.ta_rating_1_small;
			} else if (rating < 1.8) {
				return R.drawable.ta_rating_1h_small;
			} else if (rating < 2.3) {
				return R.drawable.ta_rating_2_small;
			} else if (rating < 2.8) {
				return R.drawable.ta_rating_2h_small;
			} else if (rating < 3.3) {
				return R.drawable.ta_rating_3_small;
			} else if (rating < 3.8) {
				return R.drawable.ta_rating_3h_small;
			} else if (rating < 4.3) {
				return R.drawable.ta_rating_4_small;
			} else if (rating < 4.8) {
				return R.drawable.ta_rating_4h_small;
			} else {
				return R.drawable.ta_rating_5_small;
			}
		} else {
			if (rating == 0) {
				return R.drawable.ta_rating_0;
			} else if (rating < 1.3) {
				return R.drawable.ta_rating_1;
			} else if (rating < 1.8) {
				return R.drawable.ta_rating_1h;
			} else if (rating < 2.3) {
				return R.drawable.ta_rating_2;
			} else if (rating < 2.8) {
				return R.drawable.ta_rating_2h;
			} else if (rating < 3.3) {
				return R.drawable.ta_rating_3;
			} else if (rating < 3.8) {
				return R.drawable.ta_rating_3h;
			} else if (rating < 4.3) {
				return R.drawable.ta_rating_4;
			} else if (rating < 4.8) {
				return R.drawable.ta_rating_4h;
			} else {
				return R.drawable.ta_rating_5;
			}
		}
	}
}
