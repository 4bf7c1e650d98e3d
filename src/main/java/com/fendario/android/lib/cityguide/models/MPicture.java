/*
 * Represents a picture row in the shared "Medias" table, built on MMedia, with constructors for
 * three server picture shapes: check-in pictures, general pictures and TA photos. Each constructor
 * sets mediaType to PICTURE. The static helpers read media rows by id, either as one batch, one id
 * at a time in the caller's order, or limited to check-in pictures. Another helper counts check-in
 * pictures that have no server id yet, using a raw SQL count.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.CheckInPicture;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.Picture;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAPhoto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Medias")
public class MPicture extends MMedia {
	private static final long serialVersionUID = 1L;

	public static long countPendingCheckInPhotos() {
		// entityType 7 marks pictures taken with an app check-in
		String sql = "SELECT COUNT(*)" + " FROM " + "medias" + " WHERE " + "mediaType="
				+ MediaType.PICTURE.getValue() + " and " + "entityType = " + 7 + " and "
				+ "(mediaServerId is null or mediaServerId = 0)" + " ";
		// -1 stays the result when the query throws or returns no row, so it is distinct from a
		// real count of 0.
		long count = -1;
		try {
			GenericRawResults<String[]> results = (new MPointOfInterest()).queryRaw(sql);
			for (String[] s : results) {
				// s[0] is the COUNT(*) column, returned as a string and parsed to a number.
				count = new Long(s[0]);
				System.out.println("Count = " + count);
			}
			results.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public static MPicture getById(int pictureId) {
		return getById(MPicture.class, pictureId);
	}

	/**
	 * One IN query returns the rows in database order, not in the order of ids, and ids with no
	 * row are left out. On SQLException the empty list is returned.
	 */
	public static List<MMedia> getPictures(List<Integer> ids) {
		List<MMedia> pictures = new ArrayList<MMedia>();
		MMedia p = new MMedia();
		try {
			QueryBuilder<MMedia, Integer> queryBuilder = p.queryBuilder();
			queryBuilder.where().in("mediaId", ids);
			PreparedQuery<MMedia> preparedQuery = queryBuilder.prepare();
			pictures = p.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pictures;
	}

	/**
	 * Running one query per id keeps the caller's order. A missing id adds null at its position,
	 * so ids [5, 9] with no row 9 give [row 5, null]. An exception part way through returns the
	 * rows read so far.
	 */
	public static List<MMedia> getPicturesByOrder(List<Integer> ids) {
		List<MMedia> pictures = new ArrayList<MMedia>();
		MMedia p = new MMedia();
		try {
			MMedia temp;
			for (Integer id : ids) {
				QueryBuilder<MMedia, Integer> queryBuilder = p.queryBuilder();
				queryBuilder.where().in("mediaId", id);
				temp = p.fetchFirst(queryBuilder.prepare());
				pictures.add(temp);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pictures;
	}

	/**
	 * Rows that are missing or whose entityType is not 7 are skipped. The result can be shorter
	 * than ids, and a position in it no longer matches a position in ids.
	 */
	public static List<MMedia> getPicturesForAllCheckInsByIds(List<Integer> ids) {
		List<MMedia> pictures = new ArrayList<MMedia>();
		MMedia p = new MMedia();
		try {
			MMedia temp;
			for (Integer id : ids) {
				QueryBuilder<MMedia, Integer> queryBuilder = p.queryBuilder();
				Where<MMedia, Integer> where = queryBuilder.where();
				where.eq("mediaId", id);
				where.and();
				where.eq("entityType", (short) 7);

				temp = p.fetchFirst(queryBuilder.prepare());
				if (temp != null) {
					pictures.add(temp);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pictures;
	}

	public MPicture() {
		super();

		mediaType = MediaType.PICTURE.getValue();
	}

	public MPicture(CheckInPicture picture) {
		super();

		mediaType = MediaType.PICTURE.getValue();
		// entityType 7 marks a check-in picture. Because mediaServerId is set from objId just
		// below, countPendingCheckInPhotos excludes it unless objId is 0.
		entityType = 7;
		largePicture = picture.fullsizeUrl;
		smallPicture = picture.thumbnailUrl;
		title = picture.caption;
		captureTime = picture.captureTime;
		mediaServerId = picture.objId;
	}

	/**
	 * entityType is not set here. A coordinate is wrapped only when the server sends one, and
	 * otherwise mCoordinate is left as the superclass left it.
	 */
	public MPicture(Picture picture) {
		super();

		mediaServerId = picture.objId;
		mediaType = MediaType.PICTURE.getValue();
		captureTime = picture.captureTime;
		description = picture.desc;
		title = picture.title;
		largePicture = picture.fullsize;
		smallPicture = picture.thumbnail;

		if (picture.coordinate != null) {
			mCoordinate = new MCoordinate(picture.coordinate);
		}
	}

	/**
	 * This is the only constructor that fills mediumPicture and publishedDate. It takes the url of
	 * each of the three photo sizes.
	 */
	public MPicture(TAPhoto photo) {
		super();

		mediaType = MediaType.PICTURE.getValue();
		title = photo.title;
		largePicture = photo.large.url;
		smallPicture = photo.small.url;
		mediumPicture = photo.medium.url;
		publishedDate = photo.publishedDate;
	}

	/**
	 * Only getInstance is overridden here, and the other Model hooks are inherited.
	 */
	@Override
	protected MPicture getInstance() {
		return this;
	}
}
