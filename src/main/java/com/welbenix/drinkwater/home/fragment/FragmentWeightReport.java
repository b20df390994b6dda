/*
 * Plots stored body weights as a line chart over their record dates, converting pound readings to
 * kilograms. onCreateView saves the context, and onViewCreated creates two staging lists, finds
 * the chart and configures it with an empty data object. onActivityCreated then walks every weight
 * record, staging one converted value and its date at a time, adding them to a single data set and
 * refreshing the chart after each record. The selection and click callbacks do nothing.
 */
package com.welbenix.drinkwater.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentWeightReport extends HomeBaseFragment implements
		View.OnClickListener, OnChartValueSelectedListener {

	private static final String TAG = FragmentWeightReport.class
			.getCanonicalName();
	private Context localContext = null;
	/**
	 * Staging buffers that hold at most one record's value and date, since both are cleared after
	 * each record is charted.
	 */
	private List<Float> weightInFloat = null;
	private List<String> dateList = null;


	private LineChart mChart = null;

	public static FragmentWeightReport getInstance() {
		return new FragmentWeightReport();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container must be non-null, or this throws before the layout is inflated.
		setLocalContext(container.getContext());
		return inflater.inflate(R.layout.fragment_weight_report, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// If setup fails, the error is only logged, and showChartData later runs against whatever
		// fields were set.
		initializeUIComponents(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unlike the setup step, this call has no catch, so a database or parsing error propagates
		// out of the lifecycle method.
		showChartData();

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

			weightInFloat = new ArrayList<Float>();
			dateList = new ArrayList<String>();
			mChart = (LineChart) view.findViewById(R.id.weight_chart);
			configureLineChart();

		} catch (Exception e) {
			LogUtil.error(TAG,
					"Error while initializing UI Components" + e.getMessage());
		}

	}

	/**
	 * Line Chart configuration
	 */
	private void configureLineChart() {
		// Both selection callbacks are empty, so selecting a point has no effect beyond the
		// chart's own highlighting.
		mChart.setOnChartValueSelectedListener(this);
		// no description text
		mChart.setDescription("");
		mChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setDrawGridBackground(false);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);
		mChart.setBackgroundColor(Color.WHITE);

		// An empty LineData is set up front so that getLegend works and getData() in showChartData
		// returns non-null.
		LineData data = new LineData();
		data.setValueTextColor(getResources().getColor(R.color.colorapp));
		mChart.setData(data);
		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();

		// modify the legend ...
		l.setForm(Legend.LegendForm.LINE);
		l.setTextColor(Color.BLACK);

		XAxis xl = mChart.getXAxis();
		xl.setTextColor(Color.BLACK);
		xl.setDrawGridLines(false);
		xl.setAvoidFirstLastClipping(true);
		xl.setSpaceBetweenLabels(2);
		xl.setEnabled(true);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTextColor(Color.BLACK);
		// The left axis is fixed to 20 to 300, so plotted kilogram values outside that band fall
		// off the visible range.
		leftAxis.setAxisMaxValue(300f);
		leftAxis.setAxisMinValue(20f);
		leftAxis.setDrawGridLines(true);

		YAxis rightAxis = mChart.getAxisRight();
		// Only the left axis is shown, matching the data set's LEFT axis dependency.
		rightAxis.setEnabled(false);
	}

	private void showChartData() {
		if (DataBaseController
				.getInstance(getLocalContext()).getAllWeight().size() > 0) {

			for (Weight weight : DataBaseController
					.getInstance(getLocalContext()).getAllWeight()) {
				String unit = weight.getUnit();
				double weightFromDb = weight.getWeight();
				String dateInStr = weight.getWeightDate();

				// Converts the double to a float through its decimal string, e.g. 72.5 becomes
				// "72.5" and then 72.5f.
				String weightStr = String.valueOf(weightFromDb);
				float weights = Float.parseFloat(weightStr);

				// Kilograms are kept as stored and pounds are scaled by 0.45, e.g. 150 pounds
				// gives 67.5. Any other unit stages nothing, so that record adds no point, and a
				// null unit throws here.
				if (unit.equalsIgnoreCase("kg")) {
					weightInFloat.add(weights);
					dateList.add(dateInStr);
				} else if (unit.equalsIgnoreCase("pound")) {
					float weightInKG = weights * 0.45f;
					weightInFloat.add(weightInKG);
					dateList.add(dateInStr);
				}

				LineData data = mChart.getData();

				// Non-null after configureLineChart has run, because an empty LineData was set
				// there.
				if (data != null) {

					ILineDataSet set = data.getDataSetByIndex(0);

					// Only the first record creates the data set; later records reuse it at index
					// 0.
					if (set == null) {
						set = createSet();
						data.addDataSet(set);
					}

					// The buffer holds zero or one value, so at most one entry is added, to data
					// set 0, at x index equal to the set's current entry count: 0 for the first
					// charted record, 1 for the next, and so on.
					for (int i = 0; i < weightInFloat.size(); i++) {
						for (float weightValue : weightInFloat) {
							data.addEntry(
									new Entry(weightValue, set.getEntryCount()),
									i);
						}
					}

					// Each staged date is appended as the next x label, matching the x index just
					// given to its entry.
					for (String date : dateList) {

						data.addXValue(date);
					}

					mChart.notifyDataSetChanged();

					mChart.invalidate();

					// Emptied so the next record adds only its own entry and date.
					weightInFloat.clear();
					dateList.clear();
				}
			}

		}

	}

	/**
	 * create chart set
	 * 
	 * @return
	 */
	private LineDataSet createSet() {

		// Created with no entries; points are added later through LineData.addEntry.
		LineDataSet set = new LineDataSet(null, "Monthly Report");
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setColor(getResources().getColor(R.color.colorapp));
		set.setCircleColor(getResources().getColor(R.color.font_yellow));
		set.setLineWidth(2f);
		set.setCircleRadius(4f);
		// 65 of 255, a mostly transparent fill.
		set.setFillAlpha(65);
		set.setFillColor(getResources().getColor(R.color.colorapp));
		set.setHighLightColor(getResources().getColor(R.color.font_yellow));
		set.setValueTextColor(getResources().getColor(R.color.colorapp));
		set.setValueTextSize(9f);
		set.setDrawValues(true);
		return set;
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
	}

	public Context getLocalContext() {
		return localContext;
	}

	public void setLocalContext(Context localContext) {
		this.localContext = localContext;
	}

}
