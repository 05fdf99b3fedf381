/*
 * Shows the library as a web page: each time the fragment needs a view it builds a new
 * HtmlLibraryView, and it destroys that view when the view goes away.
 */
package com.velnevel.AntikAuktionDK;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnevel.AntikAuktionDK.library.HtmlLibraryView;

/**
 * The library when the app ships one as a web page.
 */
public class HtmlLibraryFragment extends Fragment {
    private HtmlLibraryView _libraryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _libraryView = new HtmlLibraryView(getActivity());
        return _libraryView;
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed before the superclass call, while the fragment still holds it, so
        // each view built in onCreateView is released with it.
        _libraryView.destroy();
        super.onDestroyView();
    }
}
