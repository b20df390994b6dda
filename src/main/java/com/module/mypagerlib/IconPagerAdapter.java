package com.module.mypagerlib;

/**
 * Supplies an icon resource id for each page index, up to getCount().
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /** Get the count of the pagers */
    int getCount();
}
