/*
 * Supplies the four pages of a view pager, creating a new fragment whenever a position is
 * requested and labelling each page by its number.
 */
package jp.com.melravel.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ManualFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public ManualFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to their own fragment. Position 3, and any other value, falls to
        // the default and gets Fragment3.
        switch (position) {
            case 0:
                return new Fragment0();
            case 1:
                return new Fragment1();
            case 2:
                return new Fragment2();
            default:
                return new Fragment3();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gives "1ページ " and position 3 gives "4ページ ", each with a trailing space.
        return (position + 1) + "ページ ";
    }

    @Override
    public int getCount() {
        // Fixes the pager at positions 0 to 3, so the default branch in getItem is reached only at
        // position 3.
        return 4;
    }
}
