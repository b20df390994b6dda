/*
 * Reads every stored drink record from the database and draws it as a combined chart, with bars
 * for the amount reached and a line for the total, one x position per record date. onCreateView
 * captures the context, onViewCreated finds the chart and creates the three value lists, and
 * onActivityCreated fills those lists, builds the chart data and then requests an interstitial ad.
 * The ad is shown as soon as it finishes loading.
 */
package com.welbenix.drinkwater.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.model.Drink;

import java.util.ArrayList;
import java.util.List;

public class FragmentWater extends HomeBaseFragment implements
		View.OnClickListener {

	private static final String TAG = FragmentWater.class.getCanonicalName();
	/**
	 * Taken from the container in onCreateView and later used for the database lookup and the ad.
	 */
	private Context localContext = null;
	/**
	 * These three lists run in parallel: index i in each describes the same drink record and
	 * matches x index i on the chart.
	 */
	private List<Float> drinkReachedList = null;
	private List<Float> drinkTotalList = null;
	private List<String> drinkDate = null;

	private String drinkReached = "";
	private String totalDrink = "";
	private CombinedChart mChart = null;

	private InterstitialAd interstitialAd = null;
	private AdRequest adRequest = null;

	public static FragmentWater getInstance() {
		return new FragmentWater();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container must be non-null here, or this call throws before any layout is inflated.
		setLocalContext(container.getContext());
		return inflater.inflate(R.layout.fragment_water_report, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The chart and lists must exist before onActivityCreated calls showData, which appends to
		// them without null checks.
		initializeUIComponents(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any exception from the chart code or the ad code is printed and swallowed; the chart
		// stays as far as it was filled, and a failure in showData means no ad is requested.
		try {
			showData();
			loadInterstitialAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Load Interstitial Add
	 */
	private void loadInterstitialAds() {
		interstitialAd = new InterstitialAd(getLocalContext());
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_ad_unit_id));
		adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// The listener is attached right after loadAd, and every load event shows the ad at once
		// through displayInterstitial.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}

	/**
	 * Show Interstitial Ad once it is loaded
	 */
	public void displayInterstitial() {
		// Shows only a fully loaded ad, so calling this early does nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * initialize UI Components
	 * 
	 * @param view
	 */
	private void initializeUIComponents(View view) {
		try {
			mChart = (CombinedChart) view.findViewById(R.id.chart_drink);
			drinkReachedList = new ArrayList<Float>();
			drinkTotalList = new ArrayList<Float>();
			drinkDate = new ArrayList<String>();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show Data into Combo Chart
	 */
	private void showData() {
		// With no records, no data is ever set and the chart keeps its empty state.
		if (DataBaseController
				.getInstance(getLocalContext()).getAllDrink().size() > 0) {
			for (Drink drink : DataBaseController
					.getInstance(getLocalContext()).getAllDrink()) {


				// All three lists are appended together so their indexes stay aligned.
				drinkDate.add(drink.getDrinkDate());
				float totalDrinkInfloat = (float) drink.getTotalDrink();
				float reachedDrinkInfloat = (float) drink.getDrinkReached();
				drinkTotalList.add(totalDrinkInfloat);
				drinkReachedList.add(reachedDrinkInfloat);

				// The chart data is rebuilt from all records so far on every pass; after N records
				// the last rebuild, holding all N, is what stays on screen.
				CombinedData data = new CombinedData(
						drinkDate);

				data.setData(barData());
				data.setData(lineData());
				mChart.setData(data);
				mChart.notifyDataSetChanged();
				mChart.invalidate();

			}
		}
	}

	/**
	 * Create Bar data for Combo Chart
	 * 
	 * @return
	 */
	public BarData barData() {
		ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();

		int count = 0;

		for (Float drinkReached : drinkReachedList) {
			// Each value's position becomes its x index, e.g. reached values [1.5, 2.0] give
			// entries (1.5, 0) and (2.0, 1).
			barEntries.add(new BarEntry(drinkReached, count++));
		}

		BarDataSet barDataSet = new BarDataSet(barEntries, "Reached Drink Bar");
		barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
		barDataSet.setBarSpacePercent(1.5f);

		// The x labels are the shared date list, so bar i sits under date i.
		return new BarData(drinkDate, barDataSet);
	}

	/**
	 * Create line data for Combo Chart
	 * 
	 * @return
	 */
	public LineData lineData() {
		ArrayList<Entry> line = new ArrayList<Entry>();

		int count = 0;

		for (Float totalDrink : drinkTotalList) {
			// Same indexing as the bars, so each total lines up with its bar and date.
			line.add(new Entry(totalDrink, count++));
		}
		LineDataSet lineDataSet = new LineDataSet(line, "Total Drinker Line");
		lineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
		lineDataSet.setCircleRadius(10.5f);
		lineDataSet.setLineWidth(5f);
		lineDataSet.setCircleColors(ColorTemplate.COLORFUL_COLORS);
		return new LineData(drinkDate, lineDataSet);
	}

	public Context getLocalContext() {
		return localContext;
	}

	public void setLocalContext(Context localContext) {
		this.localContext = localContext;
	}

}
