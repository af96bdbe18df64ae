/*
 * Puts the title row's TextView with id interest_title into InterestTitleHolder.tvName, and the
 * lookup throws if that view is missing or is not a TextView; unbind nulls the field again.
 */
package com.norvira.tika.ui.me.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class InterestAdapter$InterestTitleHolder_ViewBinding implements Unbinder {
    private InterestAdapter.InterestTitleHolder target;

    @UiThread
    public InterestAdapter$InterestTitleHolder_ViewBinding(InterestAdapter.InterestTitleHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.interest_title, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestAdapter.InterestTitleHolder target = this.target;
        // Only one unbind is allowed; the cleared target makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
