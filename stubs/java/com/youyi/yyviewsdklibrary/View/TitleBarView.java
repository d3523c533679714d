// Stand-in for the view library's title bar: back / title / menu texts in a row, built in code.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class TitleBarView extends LinearLayout {
    private onItemClickListener mListener;
    private final OnClickListener mClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            if (v == mBack) {
                mListener.onBackClick(v);
            } else if (v == mTitle) {
                mListener.onTitleClick(v);
            } else {
                mListener.onMenuClick(v);
            }
        }
    };
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF1565C0);
        mBack = addText(R.id.tb_back, 0);
        mBack.setText("返回");
        mTitle = addText(R.id.tb_title, 1);
        mMenu = addText(R.id.tb_menu, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        setTitle(a.getString(R.styleable.TitleBarView_barTitle));
        setMenu(a.getString(R.styleable.TitleBarView_barMenu));
        a.recycle();
    }

    private TextView addText(int id, float weight) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setOnClickListener(mClick);
        addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMenu(String menu) {
        mMenu.setText(menu);
        showTvMenu(!TextUtils.isEmpty(menu));
    }

    public void showTvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
