/*
 * Lists cities with their name and country. A subtitle appears when the user is in that city, and
 * the right-hand image appears only for cities that are not installed, unless it is hidden for the
 * whole list. The hero thumbnail starts as a placeholder and is then taken from the local cache.
 * On a miss it is downloaded, and the callback finds the ImageView through the item's hashCode tag
 * in the list view, so a row since recycled for another city no longer matches and is left alone.
 * update replaces the contents.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.LauncherImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MCity;

import java.util.List;

public class OtherCityGuidesListItemAdapter extends ArrayAdapter<MCity> {

  /**
   * The layout inflated for each new row, the same id given to ArrayAdapter.
   */
  private int mTextViewResourceId;
  private LauncherImageManagerHelper mImageLoader;
  private Drawable mPlaceHolderImage;
  private LayoutInflater mLayoutInflater;
  /**
   * Searched in the download callback to find the row that still shows the downloaded city.
   */
  private ListView mListView = null;
  private boolean mHideDownloadButton = false;

  public OtherCityGuidesListItemAdapter(Context context, int textViewResourceId, List<MCity> items, ListView lv,
      boolean hideDownloadButton) {
    super(context, textViewResourceId, items);

    mTextViewResourceId = textViewResourceId;
    mImageLoader = new LauncherImageManagerHelper(context);
    mListView = lv;
    mPlaceHolderImage = context.getResources().getDrawable(R.drawable.place_holder_city_hero);
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mHideDownloadButton = hideDownloadButton;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewholder;

    if (convertView == null) {
      convertView = mLayoutInflater.inflate(mTextViewResourceId, null);

      viewholder = new ViewHolder();
      viewholder.name = (TextView) convertView.findViewById(R.id.title);
      viewholder.country = (TextView) convertView.findViewById(R.id.country);
      viewholder.subtitle = (TextView) convertView.findViewById(R.id.subTitle);
      viewholder.image = (ImageView) convertView.findViewById(R.id.image);
      viewholder.imageRight = (ImageView) convertView.findViewById(R.id.imageRight);

      convertView.setTag(viewholder);
    } else {
      viewholder = (ViewHolder) convertView.getTag();
    }

    MCity item = getItem(position);

    // title
    viewholder.name.setText(item.name);

    // country
    viewholder.country.setText(item.country);

    // image
    if (mHideDownloadButton == true) {
      viewholder.imageRight.setVisibility(View.GONE);
    }

    viewholder.subtitle.setVisibility(View.GONE);
    if (item.mIsUserInThisCity) {
      viewholder.subtitle.setVisibility(View.VISIBLE);
    }

    // Reset to visible first, because a recycled row may have been hidden for a different city.
    viewholder.imageRight.setVisibility(View.VISIBLE);
    if (item.mIsInstalled || mHideDownloadButton) {
      viewholder.imageRight.setVisibility(View.GONE);
    }

    viewholder.image.setImageDrawable(mPlaceHolderImage);
    // The tag is the item's hashCode boxed as an Integer, the same value passed to getRemotely.
    // findViewWithTag compares with equals, so the boxed values match.
    viewholder.image.setTag(item.hashCode());
    if ((item.heroImageUrl != null) && (item.heroImageUrl.length() > 0)) {
      // A cache hit is set straight away; only a miss starts a remote download.
      Bitmap bm = mImageLoader.getThumbnailLocallyForListView(item.heroImageUrl);
      if ((bm == null) && (item.heroImageUrl != null) && (item.heroImageUrl.length() > 0)) {
        mImageLoader.getRemotely(item.heroImageUrl, item.hashCode(), true, true,
            new ImageManagerHelper.IImageDownloader() {
              @Override
              public void onMediaLoaded(Bitmap bm, String url, Object tag) {
                try {
                  if (bm != null) {
                    // The loader hands back the tag given to getRemotely, which is why the cast to
                    // Integer works.
                    Integer viewTag = (Integer) tag;
                    // If the row now shows another city its tag has changed, the lookup returns
                    // null and the bitmap is dropped.
                    ImageView iv = (ImageView) mListView.findViewWithTag(viewTag);
                    if (iv != null) {
                      iv.setImageBitmap(bm);
                      iv.setVisibility(View.VISIBLE);
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
      } else {
        viewholder.image.setImageBitmap(bm);
        viewholder.image.setVisibility(View.VISIBLE);
      }
    }

    return convertView;
  }

  public void update(List<MCity> items) {
    // Clears the adapter and adds the new cities in order, then calls notifyDataSetChanged once at
    // the end.
    this.clear();
    for (MCity item : items) {
      this.add(item);
    }
    notifyDataSetChanged();
  }

  protected static class ViewHolder {
    TextView name;
    TextView country;
    TextView subtitle;
    ImageView image;
    ImageView imageRight;
  }
}
