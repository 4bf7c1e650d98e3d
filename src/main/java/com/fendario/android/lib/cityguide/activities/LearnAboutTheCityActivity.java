/*
 * Lists the information sections as titles with a disclosure icon and opens the tapped section's
 * title and text in OfflineWebViewActivity. The header title depends on whether the destination's
 * geography class is City.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.BasicListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.models.MInformationSection;
import com.fendario.android.lib.cityguide.services.thrift.gen.DestinationGeographyClass;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.List;

public class LearnAboutTheCityActivity extends CGListActivity
{
    private List<MInformationSection> infoSections;
    private HeaderActionBarView mHeader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        initHeader();

        initView();
    }

    private void initHeader()
    {
        mHeader = (HeaderActionBarView) findViewById(R.id.header);
        mHeader.showHomeButton(this);

        // Destinations that are not classed as City get a title built from the learn-about prefix
        // and the app name.
        if (CityLocationHelper.getGeographyClass() != DestinationGeographyClass.City.getValue()) {
            mHeader.setTitle(getString(R.string.learn_about) + " " + getString(R.string.app_name));
        } else {
            mHeader.setTitle(getString(R.string.learn_about_the_city));
        }
    }

    private void initView()
    {
        // Kept in a field so click positions map back to sections; items are added in the same
        // order.
        infoSections = MInformationSection.getInformationSections();

        List<BasicListItemIO> items = new ArrayList<BasicListItemIO>();
        Resources res = this.getResources();

        for (MInformationSection info : infoSections)
        {
            BasicListItemIO item = new BasicListItemIO(info.title, null);
            item.mImageRight = res.getDrawable(R.drawable.icon_disclosure);
            items.add(item);
        }

        this.setListAdapter(new BasicListItemAdapter(this, R.layout.basic_list_item, items));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id)
    {
        // Super is called first; failures opening the section are printed and the list stays open.
        super.onListItemClick(list, view, position, id);

        try
        {
            // The list has no header or footer, so the position indexes infoSections directly.
            MInformationSection info = infoSections.get(position);

            Intent viewInformationSection = new Intent(this, OfflineWebViewActivity.class);
            viewInformationSection.putExtra("header_title", info.title);
            viewInformationSection.putExtra("text", info.text);
            startActivity(viewInformationSection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
