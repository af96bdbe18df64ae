/*
 * Builds its children in code: a horizontal row holding an EditText that takes the spare width and
 * a square icon button, then a 1 dp underline below. Styled attributes are read once in the
 * constructor; the focus listener recolours the underline, and the text watcher re-checks the
 * button's visibility and forwards each change to the optional listener.
 */
package com.norvira.tika.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvira.tika.R;

/**
 * 带右侧按钮和下划线的输入框: an EditText with an icon button on its right and an underline that
 * takes my_edit_click_line_color while the field has focus and my_edit_unclick_line_color
 * otherwise.
 * <p>
 * my_edit_input_type: number (digits), passWord (hidden digits), myPassWord (hidden text).
 * With my_edit_show_del the right button is only shown while the field holds text.
 */
public class MyEditTextView extends LinearLayout {
    /**
     * Values read from my_edit_input_type; an unset attribute gives -1, which, like any other
     * value, falls back to plain text.
     */
    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_PASSWORD = 1;
    private static final int TYPE_MY_PASSWORD = 2;

    private EditText editText;
    private ImageView rightBtn;
    private View line;

    private boolean showDel;
    private int rightImgId;
    private int clickLineColor;
    private int unClickLineColor;
    private OnChangeListener onChangeListener;

    public MyEditTextView(Context context) {
        this(context, null);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes or style 0 to this one; with null attributes
     * every value falls back to its default.
     */
    public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        String hint = a.getString(R.styleable.MyEditText_my_edit_hint);
        int inputType = a.getInt(R.styleable.MyEditText_my_edit_input_type, -1);
        rightImgId = a.getResourceId(R.styleable.MyEditText_my_edit_right_img_id, 0);
        showDel = a.getBoolean(R.styleable.MyEditText_my_edit_show_del, false);
        // The default 16 sp is converted to pixels here and applied with COMPLEX_UNIT_PX below, so
        // it is not scaled twice: at scaled density 2 that is 32 px.
        float textSize = a.getDimension(R.styleable.MyEditText_my_edit_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        clickLineColor = a.getColor(R.styleable.MyEditText_my_edit_click_line_color, Color.parseColor("#F6457A"));
        unClickLineColor = a.getColor(R.styleable.MyEditText_my_edit_unclick_line_color, Color.parseColor("#DDDDDD"));
        a.recycle();

        // 输入框 + 右侧按钮
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setInputType(inputType);
        // Width 0 with weight 1 lets the field take all the width the 40 dp button leaves.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightBtn = new ImageView(context);
        int btnSize = dp(40);
        // 10 dp padding on each side leaves a 20 dp icon area in the 40 dp button.
        int btnPadding = dp(10);
        rightBtn.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        if (rightImgId != 0) {
            rightBtn.setImageResource(rightImgId);
        }
        row.addView(rightBtn, new LayoutParams(btnSize, btnSize));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 下划线
        line = new View(context);
        line.setBackgroundColor(unClickLineColor);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));

        editText.setOnFocusChangeListener((v, hasFocus) ->
                line.setBackgroundColor(hasFocus ? clickLineColor : unClickLineColor));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for setText calls too, so the listener also hears text set from code.
                updateRightBtn();
                if (onChangeListener != null) {
                    onChangeListener.onChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting visibility, since the watcher only fires on later changes.
        updateRightBtn();
    }

    /**
     * Both password types pair their input class with the password mask; the number type keeps a
     * numeric keyboard.
     */
    private void setInputType(int type) {
        switch (type) {
            case TYPE_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case TYPE_MY_PASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * The button is hidden without an image; with show_del it is shown only while there is text.
     */
    private void updateRightBtn() {
        // With an image and show_del on, an empty field hides the button and one character shows
        // it; with show_del off the button stays visible; with no image it stays hidden.
        boolean visible = rightImgId != 0 && (!showDel || editText.length() > 0);
        rightBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        // Truncates: 1 dp at density 1.5 is 1.5 px and becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setRightBtnListener(OnClickListener listener) {
        // The click is only reachable while updateRightBtn shows the button.
        rightBtn.setOnClickListener(listener);
    }

    /**
     * 设置输入框文字
     */
    public void setText(String text) {
        editText.setText(text);
        // Moves the cursor to the end instead of leaving it at the start.
        editText.setSelection(editText.length());
    }

    /**
     * @return 输入框文字, never null
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setRightImgId(int resId) {
        rightImgId = resId;
        // Passing 0 hides the button through updateRightBtn.
        rightBtn.setImageResource(resId);
        updateRightBtn();
    }

    /**
     * 显示或隐藏密码; the cursor stays at the end.
     */
    public void setShowPwd(boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Selecting the end again after the mask changes is what keeps the cursor there.
        editText.setSelection(editText.length());
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * 输入框文字变化监听
     */
    public interface OnChangeListener {
        void onChange(CharSequence s);
    }
}
