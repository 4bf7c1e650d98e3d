/*
 * Turns a server Video object into a Medias row of type VIDEO, copying its id, capture time, text,
 * link, duration and thumbnail; getInstance returns the object itself, typed as MVideo.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.Video;

/**
 * A video of a tour or tour stop, kept in the Medias table like pictures.
 */
@DatabaseTable(tableName = "Medias")
public class MVideo extends MMedia {
	private static final long serialVersionUID = 1L;

	public MVideo(Video video) {
		super();

		mediaServerId = video.objId;
		mediaType = MediaType.VIDEO.getValue();
		captureTime = video.captureTime;
		description = video.desc;
		title = video.title;
		url = video.mediaUrl;
		duration = video.duration;
		smallPicture = video.thumbnail;
		// Source and coordinate may be absent from the server object; when they are, those fields
		// stay as the MMedia constructor left them.
		if (video.source != null) {
			source = video.source.getValue();
		}

		if (video.coordinate != null) {
			mCoordinate = new MCoordinate(video.coordinate);
		}
	}

	@Override
	protected MVideo getInstance() {
		return this;
	}
}
