/*
 * Feeds the home ViewPager one ContentFragment per category, titled with the category name.
 * getItemPosition finds a fragment's category in the current list after setCates. setPrimaryItem
 * records the visible fragment so that HomeActivity can forward refresh ticks to it.
 */
package com.obvonex.as.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obvonex.as.datasource.entity.item.CateItem;
import com.obvonex.as.home.content.ContentFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<CateItem> cates;

    private Fragment currentFragment;

    public HomePagerAdapter(FragmentManager fm, List<CateItem> cates) {
        super(fm);
        this.cates = cates;
    }

    @Override
    public Fragment getItem(int i) {
        // Called only when the fragment manager holds no fragment under getItemId(i), so each
        // category's page is built once and reused afterwards.
        return ContentFragment.newInstance(cates.get(i));
    }

    @Override
    public int getCount() {
        return cates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cates.get(position).getName();
    }

    // Pages are kept by category, so a changed list gets the fragments of its own categories.
    @Override
    public long getItemId(int position) {
        return cates.get(position).getCateid().hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every fragment passed here must come from ContentFragment.newInstance, whose arguments
        // carry the category.
        CateItem shown = (CateItem) ((Fragment) object).getArguments().getSerializable(ContentFragment.CATE_ITEM_KEY);
        for (int i = 0; i < cates.size(); i++) {
            if (cates.get(i).getCateid().equals(shown.getCateid())) {
                return i;
            }
        }
        // A page whose category has left the list reports POSITION_NONE and is removed; for
        // example, list [A, B] becoming [B] moves B's page to 0 and drops A's.
        return POSITION_NONE;
    }

    public void setCates(List<CateItem> cates) {
        this.cates = cates;
        notifyDataSetChanged();
    }

    // category "10002" is never returned
    public CateItem getCateItem(int position) {
        // Out-of-range positions, including -1, also give null.
        if (position > -1 && position < cates.size()) {
            CateItem cate = cates.get(position);
            return !cate.getCateid().equals("10002") ? cate : null;
        } else {
            return null;
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    // remembers the fragment of the page currently shown
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment() != object) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
