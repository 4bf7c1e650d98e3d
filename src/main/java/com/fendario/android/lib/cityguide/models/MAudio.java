/*
 * Turns a server Audio object into a Medias row of type AUDIO, copying its id, text, link and
 * duration; getInstance returns the object itself, typed as MAudio.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Audio;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;

/**
 * An audio guide of a tour or tour stop, kept in the Medias table like pictures.
 */
@DatabaseTable(tableName = "Medias")
public class MAudio extends MMedia {
	private static final long serialVersionUID = 1L;

	public MAudio(Audio audio) {
		super();

		mediaServerId = audio.objId;
		mediaType = MediaType.AUDIO.getValue();
		description = audio.desc;
		title = audio.title;
		url = audio.mediaUrl;
		duration = audio.duration;
		// Source and coordinate may be absent from the server object; when they are, those fields
		// stay as the MMedia constructor left them.
		if (audio.source != null) {
			source = audio.source.getValue();
		}

		if (audio.coordinate != null) {
			mCoordinate = new MCoordinate(audio.coordinate);
		}
	}

	@Override
	protected MAudio getInstance() {
		return this;
	}
}
