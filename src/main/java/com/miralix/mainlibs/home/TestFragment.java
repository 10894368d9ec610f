/*
 * Displays a string passed to newInstance in a single text view. The string travels in the
 * fragment arguments under "name" and is read once the view exists.
 */
package com.miralix.mainlibs.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miralix.mainlibs.R;

public class TestFragment extends Fragment {
    private TextView nameText;

    /**
     * Fragment arguments survive re-creation by the system, so the name still shows after a
     * configuration change.
     */
    public static Fragment newInstance(String params) {
        Bundle args = new Bundle();
        args.putString("name", params);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_test, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameText = view.findViewById(R.id.fragment_test_tv);
        Bundle args = getArguments();
        if (args != null) {
            // When the fragment was made by newInstance, "name" holds the params string, and its
            // string form is shown.
            String name = args.get("name").toString();
            nameText.setText(name);
        }
    }
}
