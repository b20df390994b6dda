/*
 * Shows a pager of glass sizes for the unit given in the launching intent and acts on the one the
 * user picks. initializeUIComponents reads the "unit" and "id" extras and sets up the ad and the
 * pager. onStart then loads the matching label and icon arrays and attaches a ViewPagerAdapter
 * that reports picks back through glassListener. A pick with id 0 sends the glass label and icon
 * name to ActivityHome as extras, while a nonzero id first rewrites that drink record in the
 * database. The ad view is resumed and destroyed along with the activity.
 */
package com.welbenix.drinkwater.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.home.adapter.ViewPagerAdapter;
import com.welbenix.drinkwater.iface.GlassSizeListener;
import com.welbenix.drinkwater.util.LogUtil;

public class ActivityServingSize extends AppCompatActivity implements GlassSizeListener {
    private final static String TAG = ActivityServingSize.class.getCanonicalName();
    private Context localContext = null;
    private Toolbar toolbar = null;
    private ViewPager viewPager = null;
    /**
     * Parallel arrays: label i in glassInfo belongs to icon i in glassIcon, and both are replaced
     * on every onStart.
     */
    private String[] glassInfo = null;
    private TypedArray glassIcon = null;
    private ViewPagerAdapter viewPagerAdapter = null;
    private GlassSizeListener glassSizeListener=null;
    private AdView adView=null;
    private AdRequest adRequest=null;
    private String unit="";
    /**
     * Id of the drink record to edit; 0, the extra's default, means no record.
     */
    private int detailId=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_size);
        setLocalContext(this);
        setupToolbar();
        initializeUIComponents();
    }

    private void initializeUIComponents() {
        try {
         adView=(AdView)findViewById(R.id.adViewResize);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            unit=getIntent().getStringExtra("unit");
            detailId=getIntent().getIntExtra("id",0);
            // This reference is handed to the adapter, so a pick in the pager calls glassListener
            // below.
            glassSizeListener=this;
            viewPager = (ViewPager) findViewById(R.id.change_view_pager);
            viewPager.setClipToPadding(false);
            // A negative margin, with padding clipping off, makes neighbouring pages overlap by
            // 200 px, so their edges show beside the current glass.
            viewPager.setPageMargin(-200);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error in Initialize in UI Components " + e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try{
            // Building here instead of in onCreate reloads the arrays each time the screen becomes
            // visible. Any exception, such as one from a missing unit extra, is logged rather than
            // thrown.
            showAdapterIcon();
        }catch(Exception e){
           LogUtil.error(TAG,"Error in Viewpager Logic " + e.getMessage());
        }

    }

    @Override
    public void glassListener(int position) {
        String name = glassInfo[position];
        // icon resource name without its path and file extension
        int startIndex=glassIcon.getString(position).lastIndexOf("/");
        // Example: the path "a/b/glass.png" gives startIndex 3, so image is "glass.png", and then
        // "glass" after the extension step. A path with no slash gives -1 and is kept whole.
        String image=glassIcon.getString(position).substring(startIndex+1,glassIcon.getString(position).length());
        // The > 0 test leaves a name that starts with a dot, such as ".png", unchanged.
        if(image.indexOf(".") > 0){
            image=image.substring(0,image.lastIndexOf("."));
        }

        LogUtil.info(TAG,image);


        Intent intent = new Intent(ActivityServingSize.this, ActivityHome.class);
        // Id 0 means a new pick, and the label and icon name travel to ActivityHome as extras.
        if(detailId == 0) {
            intent.putExtra("glass_name", name);
            intent.putExtra("glass_icon_path", image );
        }else{

            // drop the unit suffix to get the numeric size
            if(name.indexOf(" ") > 0) {
                name = name.substring(0, name.lastIndexOf(" "));

            }
            // Example: "250 ml" is cut to "250" and parsed as 250.0. A label that is still not a
            // number after the cut throws NumberFormatException, which this method does not catch.
            double givenValue=Double.parseDouble(name);

            // The full label, with its unit, is stored along with the parsed number and the icon
            // name.
            DataBaseController.getInstance(getLocalContext()).updateDrinkDetailRecord(detailId, givenValue,"",glassInfo[position],0,image);
        }
        // Both branches end by opening ActivityHome and closing this screen.
        startActivity(intent);
        finish();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // adView is assigned in initializeUIComponents during onCreate, which runs before the
        // first onResume.
        adView.resume();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        adView.destroy();
    }
    private void setupToolbar(){
        toolbar=(Toolbar)findViewById(R.id.change_size_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.font_white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select New Serving Size");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ActivityServingSize.this,ActivityHome.class);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent=new Intent(this,ActivityHome.class);
        startActivity(intent);
        finish();
    }
    private void showAdapterIcon(){
        // The icons of the adapter being replaced are given back first.
        if(glassIcon!=null)
            glassIcon.recycle();
        // Any unit other than "ml", in any letter case, selects the liter arrays.
        if(unit.equalsIgnoreCase("ml")) {
            glassInfo = getResources().getStringArray(R.array.glass_info_ml);
            glassIcon = getResources().obtainTypedArray(R.array.glass_icon_ml);

        }else{
            glassInfo=getResources().getStringArray(R.array.glass_info_liter);
            glassIcon=getResources().obtainTypedArray(R.array.glass_icon_liter);
        }
         viewPagerAdapter=new ViewPagerAdapter(getLocalContext(),glassInfo,glassIcon,glassSizeListener);
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(viewPagerAdapter);
    }
    /**
     * Returns the activity itself, set in onCreate; the adapter and the database controller
     * receive this value.
     */
    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
