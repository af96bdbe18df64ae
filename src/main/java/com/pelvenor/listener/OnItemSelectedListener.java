package com.pelvenor.listener;

/**
 * Told the index a wheel settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
