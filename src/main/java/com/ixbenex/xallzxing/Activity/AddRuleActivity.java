/*
 * Lets the user maintain the keyword list attached to one stored ZxingBean record. onCreate picks
 * the record named by the "zxingID" extra, or the first stored record when that extra is empty,
 * and pre-fills the input with the "value" extra. showData then binds the record's icon, name and
 * keyword list. Adding, editing and deleting rows all change the list held by MyAdapter, which is
 * the same object as mActionList; nothing reaches storage until the title bar menu writes that
 * list back into the record. Choosing another enum in the bottom dialog reloads a fresh record and
 * rebinds, leaving earlier edits unsaved.
 */
package com.ixbenex.xallzxing.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixbenex.xallzxing.AD.MyApp;
import com.ixbenex.xallzxing.Bean.SQL.RegexBean;
import com.ixbenex.xallzxing.Bean.SQL.ZxingBean;
import com.ixbenex.xallzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.ixbenex.xallzxing.R;
import com.ixbenex.xallzxing.Util.EditDialogUtil;
import com.ixbenex.xallzxing.Util.LayoutDialogUtil;
import com.ixbenex.xallzxing.ZxingCore.ZxingEnum;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：添加规则
 */
public class AddRuleActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private MyEditView mIdEditView;
    private TextView mBtAdd;

    /**
     * Same list instance the adapter holds, so adding here and calling notifyDataSetChanged is
     * enough to show a new row.
     */
    private List<RegexBean> mActionList;
    private MyAdapter mMyAdapter;
    private ZxingBean mZxingBean;
    private ImageView mIdImg;
    private TextView mIdName;
    private ImageView mIdEdit;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    /**
     * Kept as a field so a row click inside EnumAdapter can dismiss the bottom dialog opened by
     * choseZxingEnum.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_add_rule);
        initView();

        String zxingID = getIntent().getStringExtra("zxingID");
        String value = getIntent().getStringExtra("value");
        mIdEditView.setText(value);

        // The fallback calls get(0), so it needs at least one stored record; with an empty table
        // it would throw IndexOutOfBoundsException.
        if (TextUtils.isEmpty(zxingID)) {
            List<ZxingBean> zxingBeanList = ZxingBeanSqlUtil.getInstance().searchAll();
            mZxingBean = zxingBeanList.get(0);
        } else {
            mZxingBean = ZxingBeanSqlUtil.getInstance().searchByID(zxingID);
        }
        showData();

    }

    /**
     * Rebuilds all bound state from mZxingBean, so it is rerun after switching record and after
     * the last keyword is deleted.
     */
    private void showData() {
        mIdName.setText(mZxingBean.getActionName());
        // valueOf needs the stored ID to equal an enum constant name exactly, otherwise it throws
        // IllegalArgumentException.
        ZxingEnum zxingEnum = ZxingEnum.valueOf(mZxingBean.getZxingID());
        Glide.with(this).load(zxingEnum.getActionImg()).into(mIdImg);
        mActionList = mZxingBean.getActionList();
        // A record with no list gets a fresh empty one, so later adds and the adapter never see
        // null.
        if (mActionList == null) {
            mActionList = new ArrayList<>();
        }
        // The placeholder is only toggled here, so it reflects the list size at bind time.
        if (mActionList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mMyAdapter = new MyAdapter(mActionList);
        mIdListview.setAdapter(mMyAdapter);

    }

    /**
     * 设置剪切板文本内容
     *
     * @param context 上下文
     * @param value   复制的内容
     */
    public void setCopyText(Context context, String value) {
        // Any failure while reaching the clipboard is printed and swallowed, so the caller's
        // success toast still shows.
        try {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", value);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEditView = findViewById(R.id.id_edit_view);
        mBtAdd = findViewById(R.id.bt_add);
        mIdImg = findViewById(R.id.id_img);
        mIdName = findViewById(R.id.id_name);
        mIdEdit = findViewById(R.id.id_edit);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);


        mBtAdd.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View p) {
                finish();
            }

            @Override
            public void onTitleClick(View p) {

            }

            @Override
            public void onMenuClick(View p) {
                // getList returns the adapter's live list, so every add, edit and delete made on
                // screen is what gets written.
                List<RegexBean> list = mMyAdapter.getList();
                mZxingBean.setActionList(list);
                ZxingBeanSqlUtil.getInstance().add(mZxingBean);
                ToastUtil.success("保存成功");
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                String value = mIdEditView.getText();
                // TextUtils.isEmpty treats both null and "" as empty, so nothing is added and a
                // warning toast shows instead.
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.warning("请输入关键词");
                    return;
                }
                mIdEditView.setText("");
                ToastUtil.success("添加成功");

                // 关闭键盘
                closeKeybord(this, mIdEditView.findViewById(R.id.bt_yy_edit));

                RegexBean regexBean = new RegexBean(value, false);
                // Inserting at index 0 puts the newest keyword at the top of the list.
                mActionList.add(0, regexBean);
                mMyAdapter.notifyDataSetChanged();
                break;
            case R.id.id_edit:
                choseZxingEnum();
                break;
        }
    }

    /**
     * 关闭键盘
     */
    public static void closeKeybord(Context context, EditText editText) {
        // A flags value of 0 places no restriction on hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void choseZxingEnum() {
        // The dialog lists every ZxingEnum constant; picking one is handled by the row listener in
        // EnumAdapter.
        mDialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dia_chose_zxing);
        ListView listView = mDialog.findViewById(R.id.id_listview);
        TextView textView = mDialog.findViewById(R.id.id_cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        listView.setAdapter(new EnumAdapter(Arrays.asList(ZxingEnum.values())));
    }


    private class MyAdapter extends BaseAdapter {
        private List<RegexBean> mList;

        public MyAdapter(List<RegexBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * getItem and getItemId return placeholders; rows are read from mList directly by
         * position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call rather than reusing the recycled one, so
            // listeners always bind to the current position.
            view = View.inflate(AddRuleActivity.this, R.layout.item_rule, null);

            final TextView tvName = view.findViewById(R.id.id_text);
            ImageView id_copy = view.findViewById(R.id.id_copy);
            ImageView id_edit = view.findViewById(R.id.id_edit);
            ImageView id_del = view.findViewById(R.id.id_del);

            final RegexBean regexBean = mList.get(position);

            tvName.setText(regexBean.getKeyword());

            id_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCopyText(AddRuleActivity.this, regexBean.getKeyword());
                    ToastUtil.success("已复制到剪切板");
                }
            });
            id_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog opens on the current keyword; the callback changes the RegexBean
                    // in place and updates the row text directly, without notifying the adapter.
                    EditDialogUtil.getInstance().edit(AddRuleActivity.this, InputType.TYPE_CLASS_TEXT, "匹配内容", "", "请输入", regexBean.getKeyword(), new EditDialogUtil.EditMethod() {
                        @Override
                        public void edit(String editString) {
                            regexBean.setKeyword(editString);
                            tvName.setText(editString);
                            mList.set(position, regexBean);
                        }
                    }, false);
                }
            });
            id_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal uses the position captured when this row was bound; the list is
                    // redrawn right after so later rows get fresh positions.
                    mList.remove(position);
                    // When the list becomes empty, showData rebuilds the adapter and reveals the
                    // empty placeholder, which notifyDataSetChanged alone would not do.
                    if (mList.size() > 0) {
                        notifyDataSetChanged();
                    } else {
                        showData();
                    }
                }
            });


            return view;

        }

        public void addValue(RegexBean value) {
            mList.add(0, value);
        }

        public List<RegexBean> getList() {
            return mList;
        }
    }

    private class EnumAdapter extends BaseAdapter {
        private List<ZxingEnum> mList;

        public EnumAdapter(List<ZxingEnum> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(AddRuleActivity.this, R.layout.item_chose_enum, null);

            ImageView imgView = view.findViewById(R.id.id_img);
            ImageView choseView = view.findViewById(R.id.id_chose);
            ImageView unchoseView = view.findViewById(R.id.id_unchose);
            TextView nameView = view.findViewById(R.id.id_text);

            final ZxingEnum zxingEnum = mList.get(position);
            nameView.setText(zxingEnum.getActionName());
            Glide.with(MyApp.getContext()).load(zxingEnum.getActionImg()).into(imgView);
            // The tick shows on the row whose string form equals the current record's zxingID,
            // marking the active selection.
            if (mZxingBean.getZxingID().equals(zxingEnum.toString())) {
                choseView.setVisibility(View.VISIBLE);
                unchoseView.setVisibility(View.GONE);
            } else {
                choseView.setVisibility(View.GONE);
                unchoseView.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Loads the record for the chosen enum from storage and rebinds; keyword
                    // changes on the previous record are not written unless saved first.
                    mDialog.dismiss();
                    mZxingBean = ZxingBeanSqlUtil.getInstance().searchByID(zxingEnum.toString());
                    showData();
                }
            });

            return view;

        }
    }


}
