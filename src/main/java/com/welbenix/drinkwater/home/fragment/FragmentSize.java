/*
 * Fragment that inflates the change-size layout and, once its view exists, reads every stored
 * Weight row through DataBaseController and logs each row's drink value. No view is wired to a
 * listener, and onClick does nothing. The context is taken from the container in onCreateView, so
 * it is already set when onViewCreated queries the database.
 */
package com.welbenix.drinkwater.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.LogUtil;

import java.util.List;

public class FragmentSize extends HomeBaseFragment implements View.OnClickListener {

    private static final String TAG = FragmentSize.class.getCanonicalName();

    private Context localContext = null;

    public static FragmentSize getInstance() {
        return new FragmentSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is captured here because onCreateView runs before onViewCreated, which needs
        // it for the database lookup.
        setLocalContext(container.getContext());
        return inflater.inflate(R.layout.activity_change_size, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each stored row produces one log line, and an empty table logs nothing.
        List<Weight> weightList = DataBaseController.getInstance(getLocalContext()).getAllWeight();
        for (Weight weight : weightList) {
            LogUtil.info(TAG, "Drink is " + weight.getDrink());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the container context set in onCreateView; it is null before that call.
     */
    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
