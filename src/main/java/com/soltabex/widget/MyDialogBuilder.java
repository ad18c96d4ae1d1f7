package com.soltabex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;

public class MyDialogBuilder extends Dialog implements android.content.DialogInterface {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Static, so it holds the orientation seen by the last getInstance call across all instances.
     */
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    public static MyDialogBuilder myDialogBuilderInstance;
    private View mView_divier_title, mView_divier_line, mView_divier_content, mContextView;
    private Button mButton_oppisition, mButton_negativtion;
    private RelativeLayout mRelativeLayout_title;
    private LinearLayout mLinearLayout_wrap, mLinearLayout_centerContent, mLinearLayout_main;
    /**
     * When true, a click that reaches the root view dismisses the dialog. Both withCancleAble and
     * withOutSideClickable write it, and the last call wins.
     */
    private boolean isCancleable;
    private TextView mTextView_Title, mTextView_Content;
    private ImageView mIcon;

    /**
     * Uses the dialog_Untran theme unless the caller gives another.
     */
    public MyDialogBuilder(Context context) {
        this(context, R.style.dialog_Untran);
    }

    public MyDialogBuilder(Context context, int themeid) {
        super(context, themeid);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A change in orientation clears the stored instance first, but a new dialog is created and
     * stored on every call anyway.
     */
    public static MyDialogBuilder getInstance(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        if (mOrientation != orientation) {
            mOrientation = orientation;
            myDialogBuilderInstance = null;
        }
        myDialogBuilderInstance = new MyDialogBuilder(activity);
        return myDialogBuilderInstance;
    }

    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 初始化对话框
     * @param context 上下文
     */
    private void init(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mContextView = mInflater.inflate(R.layout.mydialog_view, null, false);
        mIcon = mContextView.findViewById(R.id.dialog_ic);
        mLinearLayout_wrap = mContextView.findViewById(R.id.main_content);
        mRelativeLayout_title = mContextView.findViewById(R.id.dialog_head_line_title);
        mLinearLayout_centerContent = mContextView.findViewById(R.id.dialog_centerContent);
        mTextView_Title = mContextView.findViewById(R.id.dialog_title);
        mTextView_Content = mContextView.findViewById(R.id.dialog_content);
        mView_divier_title = mContextView.findViewById(R.id.dialog_divier);
        mView_divier_line = mContextView.findViewById(R.id.dialog_diliver_line);
        mView_divier_content = mContextView.findViewById(R.id.dialog_contentView_deiver);
        mButton_oppisition = mContextView.findViewById(R.id.dialog_oppotion);
        mButton_negativtion = mContextView.findViewById(R.id.dialog_nagetivebutton);
        mLinearLayout_main = mContextView.findViewById(R.id.mydialog_main);
        // Attaches the inflated tree right away so later builder calls act on views that are
        // already in the window.
        setContentView(mContextView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        // Clicks consumed by child views such as the buttons never reach this handler.
        mContextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancleable) {
                    MyDialogBuilder.this.dismiss();
                }
            }
        });

        // getInstance assigns the static after the constructor returns, so this branch only
        // replaces an instance that is already stored.
        if (myDialogBuilderInstance != null) {
            myDialogBuilderInstance = this;
        }
    }

    /**
     * 自定义对话框
     * @param context MyDialogBuilder
     * @param layoutId 布局Id
     * @return MyDialogBuilder 自定义对话框
     */
    public MyDialogBuilder setCustomView(Context context, int layoutId) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied;
        // addView then gives it the container's default parameters.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        this.setCustomView(view);
        return this;
    }

    /**
     * 自定义对话框
     * @param customView 布局view
     * @return MyDialogBuilder 自定义对话框
     */
    public MyDialogBuilder setCustomView(View customView) {
        // Keeps at most one custom view: any previous children of the centre container are removed
        // first.
        if (mLinearLayout_centerContent.getChildCount() > 0) {
            mLinearLayout_centerContent.removeAllViews();
        }
        mLinearLayout_centerContent.addView(customView);
        return this;
    }

    public MyDialogBuilder showAtCenter(boolean center) {
        if (center) {
            // Requires the main panel's parent to be a LinearLayout, otherwise the cast throws.
            // Centred mode clears the top margin; otherwise the panel sits at the top with a 200
            // px margin.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLinearLayout_main.getLayoutParams();
            if (lp != null) {
                lp.topMargin = 0;
            }
            mLinearLayout_wrap.setGravity(Gravity.CENTER);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLinearLayout_main.getLayoutParams();
            if (lp != null) {
                lp.topMargin = 200;
            }
            mLinearLayout_wrap.setGravity(Gravity.TOP);
        }
        return this;
    }

    public MyDialogBuilder withIcon(int id) {
        // An id of 0 hides the icon, and any other id shows it.
        toggleView(mIcon, id == 0 ? null : id);
        mIcon.setImageResource(id);
        return this;
    }


    public MyDialogBuilder setMainBg(int resId) {
        mLinearLayout_main.setBackgroundResource(resId);
        return this;
    }

    /**
     * Only null hides the view; an empty string still shows it.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null title hides the whole title bar, not just the text.
     */
    public MyDialogBuilder withTitle(CharSequence charSequence) {
        toggleView(mRelativeLayout_title, charSequence);
        mTextView_Title.setText(charSequence);
        return this;
    }

    public MyDialogBuilder withDividerLineShow(boolean show) {
        if (show) {
            mView_divier_line.setVisibility(View.VISIBLE);
        } else {
            mView_divier_line.setVisibility(View.GONE);
        }
        return this;
    }

    public MyDialogBuilder withContentViewDivider(boolean show) {
        if (show) {
            mView_divier_content.setVisibility(View.VISIBLE);
        } else {
            mView_divier_content.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Toggles the whole centre container, so passing null here also hides a view added through
     * setCustomView.
     */
    public MyDialogBuilder withContent(CharSequence charSequence) {
        toggleView(mLinearLayout_centerContent, charSequence);
        mTextView_Content.setText(charSequence);
        return this;
    }

    /**
     * Null text hides the button. setElevation exists only from API 21, hence the version check
     * before flattening the button's shadow.
     */
    public MyDialogBuilder withOppotion(CharSequence charSequence, android.view.View.OnClickListener onclicklistener) {
        toggleView(mButton_oppisition, charSequence);
        mButton_oppisition.setText(charSequence);
        mButton_oppisition.setOnClickListener(onclicklistener);
        if (isLollipop()) {
            mButton_oppisition.setElevation(0.0F);
        }
        return this;
    }

    public MyDialogBuilder withNegativetion(CharSequence charSequence, android.view.View.OnClickListener onclicklistener) {
        toggleView(mButton_negativtion, charSequence);
        mButton_negativtion.setText(charSequence);
        mButton_negativtion.setOnClickListener(onclicklistener);
        if (isLollipop()) {
            mButton_negativtion.setElevation(0.0F);
        }
        return this;
    }

    public MyDialogBuilder withDivier(boolean show) {
        if (show) {
            mView_divier_title.setVisibility(View.VISIBLE);
        } else {
            mView_divier_title.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Always turns off cancel-on-outside-touch, overriding an earlier withOutSideClickable(true).
     * isCancleable is left unchanged, so root-view clicks can still dismiss the dialog.
     */
    public void show() {
        this.setCanceledOnTouchOutside(false);
        super.show();
    }

    /**
     * Sets both the root-click flag and Dialog's Back-key cancellation.
     */
    public MyDialogBuilder withCancleAble(boolean cancelable) {
        isCancleable = cancelable;
        this.setCancelable(cancelable);
        return this;
    }

    /**
     * Shares the isCancleable flag with withCancleAble. Its outside-touch setting lasts only until
     * show() resets it.
     */
    public MyDialogBuilder withOutSideClickable(boolean isCancleable) {
        this.isCancleable = isCancleable;
        this.setCanceledOnTouchOutside(isCancleable);
        return this;
    }

    public void dismiss() {
        super.dismiss();
    }
}
