package com.pelvenor.listener;

import android.view.View;

/**
 * Lets the caller wire the buttons of its own picker layout once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
