package com.welbenix.drinkwater.home.fragment;

import android.support.v4.app.Fragment;

import com.welbenix.drinkwater.home.ActivityHome;

/**
 * Base of the fragments shown in ActivityHome's container.
 */
public class HomeBaseFragment extends Fragment {

    /**
     * The hosting home screen. Only call it while this fragment is attached to ActivityHome.
     */
    public ActivityHome getHomeActivity() {
        return (ActivityHome) getActivity();
    }
}
