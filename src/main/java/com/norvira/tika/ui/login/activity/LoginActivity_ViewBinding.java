/*
 * Wires LoginActivity to its layout: finds the two edit fields and the login button by id, stores
 * them in the activity's fields, and routes clicks on the login and return buttons to
 * onViewClicked through debouncing listeners. The two button views are kept so unbind can detach
 * their listeners and clear the activity's fields, and unbind may run only once.
 */
package com.norvira.tika.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.edittext.MyEditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View loginBtnView;
	private View returnBtnView;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// The window's decor view serves as the root searched for every id.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		// The required-view lookups throw if an id is missing or of the wrong type, naming the
		// quoted field or method in the message.
		target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", MyEditTextView.class);
		target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", MyEditTextView.class);
		view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
		target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
		loginBtnView = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before they reach
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
		returnBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// Nulling target first makes a second unbind throw instead of clearing fields and
		// listeners again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.idEt = null;
		target.pwdEt = null;
		target.loginBtn = null;

		loginBtnView.setOnClickListener(null);
		loginBtnView = null;
		returnBtnView.setOnClickListener(null);
		returnBtnView = null;
	}
}
