/*
 * Inflates one fixed layout as the page that ManualFragmentStatePagerAdapter returns for position
 * 2, with nothing else to manage.
 */
package jp.com.melravel.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.com.melravel.android.R;

public class Fragment2 extends Fragment {
    public Fragment2() {
        super();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent leaves attaching the view to the fragment manager, which puts
        // it into the container.
        View view = inflater.inflate(R.layout.fragment2, null);

        return view;
    }
}
