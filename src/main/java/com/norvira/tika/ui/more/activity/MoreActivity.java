/*
 * Lets the user block or unblock another user and file a report on them. The user id and an
 * optional block state arrive through the Intent built by jumpMoreActivity. init reads them, and
 * loadData either asks MorePresenter for the block state or draws the icon at once. The shield
 * field holds the current state and is set before each block request, so onShieldSuccess can pick
 * the icon from it. Reporting runs in a bottom PopupWindow whose four category toggles keep the
 * labels list in step with their flags, and submit hands labels and text to the presenter to check
 * and send.
 */
package com.norvira.tika.ui.more.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.more.contract.MoreContract;
import com.norvira.tika.ui.more.presenter.MorePresenter;
import com.norvira.tika.utils.AMRUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity<MorePresenter> implements View.OnClickListener, MoreContract.View {

    /************************************* shield_and_report ***************************************/
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shielding)
    ImageView shielding;

    /**
     * Report categories currently ticked in the popup. It holds each of Pornographic, Harassment,
     * Fraud and Else at most once and is emptied whenever the popup opens.
     */
    private List<String> labels;
    /**
     * 屏蔽状态（0.未知，需查询 1.已屏蔽 其他.未屏蔽）
     */
    private int shield;
    /**
     * 对方用户id
     */
    private long userId = 0l;

    /**
     * 跳转{@link MoreActivity}
     * 
     * @param context 上下文
     */
    public static void jumpMoreActivity(Context context, long userId, int shield) {
        // A nonzero shield lets the screen skip the status request: 1 shows the blocked icon and
        // any other nonzero value the unblocked one.
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("shield", shield);
        context.startActivity(intent);
    }

    /**
     * 跳转{@link MoreActivity}
     *
     * @param context 上下文
     */
    public static void jumpMoreActivity(Context context, long userId) {
        // No shield extra is set, so init reads the default 0 and loadData asks the presenter for
        // the state.
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        labels = new ArrayList<>();
        titleTv.setText(getString(R.string.more));
        // Missing extras fall back to 0, so without an id the screen works with userId 0.
        shield = getIntent().getIntExtra("shield", 0);
        userId = getIntent().getLongExtra("id", 0);
        EventUtils.setMoreEvent(userId);
    }

    @Override
    protected void loadData() {
        // 0 means unknown and triggers loadShieldStatus, whose answer arrives in loadShieldResult.
        if (shield == 0) {
            presenter.loadShieldStatus(userId);
        } else if (shield == 1) {
            shielding.setImageResource(R.drawable.shield);
        } else {
            shielding.setImageResource(R.drawable.un_shield);
        }
    }

    @OnClick({R.id.return_btn, R.id.shield_report_shield_btn, R.id.shield_report_report_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.shield_report_shield_btn:
                // Only the blocked state skips the dialog. Any other value, including 0 while the
                // status request has not answered yet, goes through the confirmation dialog.
                if (shield == 1) {
                    // Lifts the block; onShieldSuccess then shows the unblocked icon.
                    shield = 2;
                    presenter.shield(userId, shield);
                } else {
                    showShieldDialog();
                }
                break;
            case R.id.shield_report_report_btn:
                showReportPopup();
                break;
        }
    }

    private void showShieldDialog() {
        DialogUtils.createDialog(getContext(), getString(R.string.warning), getString(R.string.join_blacklist), getString(R.string.yes), getString(R.string.no),
                new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        // Only the confirm button sets shield to 1 and sends the request, and
                        // cancel leaves both state and icon untouched.
                        shield = 1;
                        presenter.shield(userId, shield);
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                    }
                });
    }

    /************************************** report ************************************************/

    private PopupWindow popupWindow;

    @SuppressLint("InflateParams")
    @Override
    public void showReportPopup() {
        // Clears earlier choices and all four flags together so each opening starts blank. If the
        // flags were not reset along with the list, a tick would be read as already on and the
        // first tap would try to remove it.
        labels.clear();
        isClickFraud = isClickHarassment = isClickPornographic = isClickElse = false;
        View contentView = getLayoutInflater().inflate(R.layout.more_popup_layout, null);
        initPopupView(contentView);
        // Full width, content height. Focusable so the text field can take input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_white_shape));
        // Dims the activity window to 60% opacity behind the popup, and the dismiss listener puts
        // it back to fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
            // Closing the popup, whichever way it happens, also ends any AMRUtils recording still
            // running.
            if (AMRUtils.isRecording()) {
                AMRUtils.stop();
            }
        });
        // Lets the soft keyboard open for the text field and resizes the popup around it instead
        // of covering it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_more, null), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs after every inflation, so the popup fields are reassigned each time showReportPopup
     * opens a new popup. The four category rows and the submit button all report to this
     * activity's onClick.
     */
    private void initPopupView(View popupView) {
        morePopupPornographicBtn = popupView.findViewById(R.id.more_popup_pornographic_btn);
        morePopupPornographicImg = popupView.findViewById(R.id.more_popup_pornographic_img);
        LinearLayout morePopupFraudBtn = popupView.findViewById(R.id.more_popup_fraud_btn);
        morePopupFraudImg = popupView.findViewById(R.id.more_popup_fraud_img);
        LinearLayout morePopupHarassmentBtn = popupView.findViewById(R.id.more_popup_harassment_btn);
        morePopupHarassmentImg = popupView.findViewById(R.id.more_popup_harassment_img);
        LinearLayout morePopupElseBtn = popupView.findViewById(R.id.more_popup_else_btn);
        morePopupElseImg = popupView.findViewById(R.id.more_popup_else_img);
        morePopupEt = popupView.findViewById(R.id.more_popup_et);
        morePopupSubmitBtn = popupView.findViewById(R.id.more_popup_submit_btn);

        morePopupPornographicBtn.setOnClickListener(this);
        morePopupFraudBtn.setOnClickListener(this);
        morePopupHarassmentBtn.setOnClickListener(this);
        morePopupElseBtn.setOnClickListener(this);
        morePopupSubmitBtn.setOnClickListener(this);
        morePopupEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the submit button's background follows the text. Whether a report is sent
                // is decided by presenter.checkoutReport, not by this colour.
                if (s.length() > 0) {
                    morePopupSubmitBtn.setBackgroundResource(R.drawable.btn_bg_pink);
                } else {
                    morePopupSubmitBtn.setBackgroundResource(R.drawable.un_btn_bg_pink);
                }
            }
        });
    }

    @Override
    public void dismissReportPopup() {
        // Dismissing runs the listener set in showReportPopup, which restores window opacity.
        popupWindow.dismiss();
    }

    @Override
    public void loadShieldResult(boolean result) {
        // Stores 1 or 2, never 0, so later taps on the block button take the known-state branch.
        shield = result ? 1 : 2;
        if (result) {
            shielding.setImageResource(R.drawable.shield);
        } else {
            shielding.setImageResource(R.drawable.un_shield);
        }
    }

    @Override
    public void onShieldSuccess() {
        // Reads shield, which the click handlers set before sending, so the icon shows the state
        // that was requested.
        if (shield == 1) {
            shielding.setImageResource(R.drawable.shield);
        } else {
            shielding.setImageResource(R.drawable.un_shield);
        }
    }

    @Override
    public void onReportSuccess() {
        Toast.makeText(this, getString(R.string.report_notification), Toast.LENGTH_SHORT).show();
    }

    /************************************** popup *************************************************/

    /**
     * 诈骗
     */
    private boolean isClickFraud = false;
    /**
     * 骚扰
     */
    private boolean isClickHarassment = false;
    /**
     * 色情
     */
    private boolean isClickPornographic = false;
    /**
     * 其他
     */
    private boolean isClickElse = false;
    /**
     * 色情-框
     */
    LinearLayout morePopupPornographicBtn;
    /**
     * 色情-可选按钮
     */
    private ImageView morePopupPornographicImg;
    /**
     * 诈骗-可选按钮
     */
    private ImageView morePopupFraudImg;
    /**
     * 骚扰-可选按钮
     */
    private ImageView morePopupHarassmentImg;
    /**
     * 其它-可选按钮
     */
    private ImageView morePopupElseImg;
    /**
     * 编辑框
     */
    private EditText morePopupEt;
    /**
     * 提交按钮
     */
    private TextView morePopupSubmitBtn;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_popup_pornographic_btn:
                clickPornographic();
                break;
            case R.id.more_popup_fraud_btn:
                clickFraud();
                break;
            case R.id.more_popup_harassment_btn:
                clickHarassment();
                break;
            case R.id.more_popup_else_btn:
                clickElse();
                break;
            case R.id.more_popup_submit_btn:
                // When the presenter rejects the labels and text, the popup stays open with its
                // choices. Otherwise the report goes out with the id from the Intent, the same
                // value init stored in userId.
                if (presenter.checkoutReport(labels, morePopupEt.getText().toString())) {
                    presenter.report(getIntent().getLongExtra("id", 0), morePopupEt.getText().toString(), labels);
                    dismissReportPopup();
                }
                break;
            default:
                break;
        }
    }

    private void clickPornographic() {
        // The flag says whether the category was ticked before this tap. For example, the first
        // tap adds "Pornographic" and sets the flag, and a second tap removes it and clears the
        // flag. The contains check keeps the label from being added twice.
        if (!isClickPornographic) {
            morePopupPornographicImg.setImageResource(R.drawable.click_agreement);
            if (!labels.contains("Pornographic"))
                labels.add("Pornographic");
        } else {
            morePopupPornographicImg.setImageResource(R.drawable.un_click_agreement);
            labels.remove("Pornographic");
        }
        isClickPornographic = !isClickPornographic;
    }

    private void clickHarassment() {
        // Same toggle as clickPornographic, for the "Harassment" label.
        if (!isClickHarassment) {
            morePopupHarassmentImg.setImageResource(R.drawable.click_agreement);
            if (!labels.contains("Harassment"))
                labels.add("Harassment");
        } else {
            morePopupHarassmentImg.setImageResource(R.drawable.un_click_agreement);
            labels.remove("Harassment");
        }
        isClickHarassment = !isClickHarassment;
    }

    private void clickFraud() {
        // Same toggle as clickPornographic, for the "Fraud" label.
        if (!isClickFraud) {
            morePopupFraudImg.setImageResource(R.drawable.click_agreement);
            if (!labels.contains("Fraud"))
                labels.add("Fraud");
        } else {
            morePopupFraudImg.setImageResource(R.drawable.un_click_agreement);
            labels.remove("Fraud");
        }
        isClickFraud = !isClickFraud;
    }

    private void clickElse() {
        // Same toggle as clickPornographic, for the "Else" label.
        if (!isClickElse) {
            morePopupElseImg.setImageResource(R.drawable.click_agreement);
            if (!labels.contains("Else"))
                labels.add("Else");
        } else {
            morePopupElseImg.setImageResource(R.drawable.un_click_agreement);
            labels.remove("Else");
        }
        isClickElse = !isClickElse;
    }
}
