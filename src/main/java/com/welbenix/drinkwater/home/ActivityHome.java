/*
 * Builds the home screen. The toolbar becomes the action bar, a drawer toggle ties the drawer to
 * the toolbar's button, and a RecyclerView lists the drawer entries. A tap on a drawer row comes
 * back through onDrawerItemSelected, which closes the drawer and swaps the matching fragment into
 * the home container. The first fragment is added only on a fresh start; after recreation the
 * fragment manager restores the one that was showing.
 */
package com.welbenix.drinkwater.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.adapter.NavAdapter;
import com.welbenix.drinkwater.home.fragment.FragmentMain;
import com.welbenix.drinkwater.home.fragment.FragmentWater;
import com.welbenix.drinkwater.home.fragment.FragmentWeightReport;
import com.welbenix.drinkwater.iface.FragmentDrawerListener;

/**
 * Home screen: a toolbar, a drawer listing the screens, and a container that opens on today's
 * progress. Its intent stays readable by the fragments (FragmentMain reads the picked glass).
 */
public class ActivityHome extends AppCompatActivity implements FragmentDrawerListener {

    private Context localContext = null;

    private Toolbar toolbar = null;

    private DrawerLayout drawerLayout = null;

    private RecyclerView drawerList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocalContext(ActivityHome.this);
        setContentView(R.layout.activity_home);
        // setupToolbar must run before setupDrawer, because the toggle is built from the toolbar
        // field, which is still null before this call.
        setupToolbar();
        setupDrawer();
        if (savedInstanceState == null) {
            showFragment(FragmentMain.getInstance());
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.home_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.font_white));
        setSupportActionBar(toolbar);
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        // The toggle turns the toolbar's navigation button into the drawer icon, and syncState
        // sets that icon to match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        drawerList = (RecyclerView) findViewById(R.id.home_drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(getLocalContext()));
        drawerList.setAdapter(new NavAdapter(getResources().getStringArray(R.array.nav_titles),
                getResources().obtainTypedArray(R.array.nav_icons), getLocalContext()));
        // NavAdapter only binds the rows; each row reports its adapter position here when tapped.
        drawerList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Setting the listener on attach and clearing it on detach means every attached
                // row, recycled or new, has a listener that looks up its position at click time
                // rather than at bind time.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row
                        // whose position is not known yet; that value falls through to the default
                        // case and opens nothing.
                        onDrawerItemSelected(row, drawerList.getChildAdapterPosition(row));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * Row 0 is the drawer header; rows 1..3 follow the order of the nav_titles array.
     */
    @Override
    public void onDrawerItemSelected(View v, int position) {
        // The drawer closes for every position, including ones with no screen, such as the header
        // at 0.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (position) {
            case 1:
                showFragment(FragmentMain.getInstance());
                break;
            case 2:
                showFragment(FragmentWater.getInstance());
                break;
            case 3:
                showFragment(FragmentWeightReport.getInstance());
                break;
            default:
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment is in the container. Nothing is added to the back stack,
        // so Back leaves the activity rather than returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
