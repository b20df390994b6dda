/*
 * Callback fired when a drawer item is selected, passing its view and position.
 */
package com.welbenix.drinkwater.iface;

import android.view.View;

public interface FragmentDrawerListener {
      void onDrawerItemSelected(View v, int position);
}
