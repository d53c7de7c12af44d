/*
 * Feeds a ViewPager with one detail page per section, each page built fresh with its section as
 * the argument. updateSections swaps the list, and getItemPosition then makes every existing page
 * get rebuilt.
 */
package com.jaldafen.juvenile.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.fragments.DetailFragment;

import java.util.List;

/**
 * One DetailFragment a section, which it finds under the argument key "Section".
 */
public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held as passed. The page count and each page's argument come from it.
     */
    private List<Section> sections;

    public SectionPagerAdapter(FragmentManager fragmentManager, List<Section> sections) {
        super(fragmentManager);
        this.sections = sections;
    }

    public void updateSections(List<Section> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Section must be Serializable, as putSerializable requires. The page receives the whole
        // section rather than an id to look up.
        bundle.putSerializable("Section", sections.get(position));
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every page is rebuilt after updateSections, so the pages show the new rows.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return sections.size();
    }
}
