package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;

import java.util.List;

/**
 * Shows BasicListItemIO rows in the given layout: the icon (@id/image), the title (@id/title), the
 * right text (@id/textRight) and the right icon (@id/imageRight). Views the layout lacks are
 * skipped. A read-only adapter shows its rows without letting them be picked, as in the amenity
 * icon legend.
 */
public class BasicListItemAdapter extends ListItemAdapter<BasicListItemIO> {

	private final int mLayoutResourceId;
	private final boolean mReadOnly;

	public BasicListItemAdapter(Context context, int layoutResourceId, List<BasicListItemIO> objects) {
		this(context, layoutResourceId, objects, false);
	}

	public BasicListItemAdapter(Context context, int layoutResourceId, List<BasicListItemIO> objects, boolean readOnly) {
		super(context, layoutResourceId, objects);
		mLayoutResourceId = layoutResourceId;
		mReadOnly = readOnly;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;

		if (convertView == null) {
			view = mLayoutInflater.inflate(mLayoutResourceId, null);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.title);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.textRight = (TextView) view.findViewById(R.id.textRight);
			holder.imageRight = (ImageView) view.findViewById(R.id.imageRight);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		BasicListItemIO item = getItem(position);

		if (holder.name != null) {
			holder.name.setText(item.mTitle);
		}
		// Every part is set on each bind, so a recycled row keeps nothing of its previous item.
		if (holder.image != null) {
			holder.image.setImageDrawable(item.mImage);
			holder.image.setVisibility(item.mImage != null ? View.VISIBLE : View.GONE);
		}
		if (holder.textRight != null) {
			holder.textRight.setText(item.mTextRight);
			holder.textRight.setVisibility(item.mTextRight != null ? View.VISIBLE : View.GONE);
		}
		if (holder.imageRight != null) {
			holder.imageRight.setImageDrawable(item.mImageRight);
			holder.imageRight.setVisibility(item.mImageRight != null ? View.VISIBLE : View.INVISIBLE);
		}

		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return !mReadOnly;
	}

	@Override
	public boolean isEnabled(int position) {
		return !mReadOnly;
	}

	public static class ViewHolder {
		public TextView name;
		public ImageView image;
		public TextView textRight;
		public ImageView imageRight;
	}
}
