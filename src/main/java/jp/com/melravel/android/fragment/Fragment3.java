/*
 * Inflates one fixed layout as the page the adapter's default branch returns, which covers
 * position 3, the last page.
 */
package jp.com.melravel.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.com.melravel.android.R;

public class Fragment3 extends Fragment {
    public Fragment3() {
        super();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and returned detached, and the fragment manager
        // attaches it to the container.
        View view = inflater.inflate(R.layout.fragment3, null);

        return view;
    }
}
