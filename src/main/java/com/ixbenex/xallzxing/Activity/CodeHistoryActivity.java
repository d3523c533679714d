/*
 * Lists saved code history from the HistoryBeanSqlUtil store and lets the user tick rows, then
 * copy them, share them as a text file, or delete them. The selection is kept in mChoseSet as
 * history IDs, not list positions. The set is not cleared by showListView, which reloads the whole
 * list on every resume, select-all toggle and delete, so ticks stay in place. The row adapter
 * reads the set when it draws a row and changes it directly when a row is tapped. The title-bar
 * menu fills or empties the set all at once. Export looks up each ticked ID in the database again
 * and joins the results one per line.
 */
package com.ixbenex.xallzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixbenex.xallzxing.AD.MyApp;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBean;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBeanSqlUtil;
import com.ixbenex.xallzxing.R;
import com.ixbenex.xallzxing.Util.LogUtil;
import com.ixbenex.xallzxing.Util.TimeUtils;
import com.ixbenex.xallzxing.ZxingCore.ZxingEnum;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows are matched to the selection only through HistoryBean.getHistoryID() strings, so reloading
 * or reordering the list never changes what is ticked.
 */
public class CodeHistoryActivity extends BaseActivity implements View.OnClickListener {
    private ListView mIdListview;
    private LinearLayout mIdEmpty;
    private TitleBarView mIdTitleBar;
    private List<HistoryBean> mHistoryBeanList;
    private TextView mBtTxt;
    private TextView mBtCopy;
    private TextView mBtExcel;
    private TextView mBtDel;
    private MyAdapter mMyAdapter;
    /**
     * Only the title-bar menu changes this flag; tapping rows one by one leaves it as it was.
     */
    private boolean mChoseAll; // 是否全选
    /**
     * Being a HashSet, the same row is never stored twice, and export and delete walk the IDs in
     * hash order, not list order.
     */
    private Set<String> mChoseSet; // 选择的文件set

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_history);
        initView();


        // Created after initView but before onResume, whose showListView makes the adapter call
        // mChoseSet.contains; the listeners set up in initView read it only on later user input.
        mChoseSet = new HashSet<>();
        mChoseAll = false; // 默认不是全选
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        mBtTxt = findViewById(R.id.bt_txt);
        mBtCopy = findViewById(R.id.bt_copy);
        mBtExcel = findViewById(R.id.bt_excel);
        mBtTxt.setOnClickListener(this);
        mBtExcel.setOnClickListener(this);
        mBtCopy.setOnClickListener(this);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                CodeHistoryActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Select-all adds the ID of every bean in the list from the latest showListView,
                // and the menu text then switches to the opposite action.
                if (!mChoseAll) { // 全选
                    for (HistoryBean bean : mHistoryBeanList) {
                        mChoseSet.add(bean.getHistoryID());
                    }
                    mChoseAll = true;
                    mIdTitleBar.setMenu("反选");
                } else { // 反选
                    mChoseSet.clear();
                    mChoseAll = false;
                    mIdTitleBar.setMenu("全选");
                }
                LogUtil.d("TAG","导出数据="+mChoseSet.size());
                // A new adapter makes every row redraw its check mark from the updated set.
                showListView();
            }
        });

        mBtDel = findViewById(R.id.bt_del);
        mBtDel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every return to this screen picks up any changes made to the history while
        // it was hidden, for example after the edit screen opened from a row.
        showListView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_txt: // txt格式
                // Each action needs at least one ticked row; with an empty set it only shows a
                // warning and returns before any database or file work.
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                exportTxt(false);
                break;
            case R.id.bt_copy: // 复制
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                exportTxt(true);
                break;
            case R.id.bt_excel: // excel格式
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                break;
            case R.id.bt_del: // 删除
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请至少选择一条数据");
                    return;
                }
                // Deletes one row per selected ID, clears the selection, then reloads the whole list from the database.
                for (String ID : mChoseSet) {
                    HistoryBeanSqlUtil.getInstance().delByID(ID);
                }
                mChoseSet.clear();
                showListView();
                break;
        }
    }

    /**
     * 导出txt
     */
    private void exportTxt(boolean isCopy) {
        // Each ticked ID is fetched again with searchByID and its result text is added with a
        // newline, so entries "A" and "B" give "A\nB\n" in set order.
        StringBuffer sb=new StringBuffer();
        for (String ID : mChoseSet) {
            sb.append(HistoryBeanSqlUtil.getInstance().searchByID(ID).getResult());
            sb.append("\n");
        }
        String data =sb.toString();
        if (isCopy) {
            setCopyText(this, data);
            ToastUtil.success("已复制到剪切板！");
        } else {
            // saveFile returns an empty string when any exception occurs, and that is the failure
            // signal tested here.
            String savePath = saveFile(data);
            if (!TextUtils.isEmpty(savePath)) {
                shareFile(this, savePath);
            } else {
                ToastUtil.err("导出失败！");
            }
        }
    }

    /**
     * 复制
     */
    public void setCopyText(Context context, String value) {
        // Any exception while getting the clipboard service or setting the clip is printed and
        // swallowed, so exportTxt still shows its success toast.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", value);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void shareFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri imageUri = Uri.fromFile(new File(filePath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sendIntent.setType("*/*");
            // NEW_TASK is added only when the context is the MyApp application object, because
            // starting an activity from a non-activity context needs it; exportTxt passes this
            // activity, so the flag is not set there.
            if (context instanceof MyApp) {
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(sendIntent, "分享到"));
        }
    }


    /**
     * 保存txt文件
     */
    public static String saveFile(String data) {
        try {
            // The file goes into the app's private files directory, named by TimeUtils.createID()
            // plus ".txt".
            File mFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".txt");
            // Directory creation and createNewFile run only for a new name; if the file already
            // exists, FileOutputStream overwrites it.
            if (!mFile.exists()) {
                File fileParent = new File(mFile.getParent());
                fileParent.mkdirs();
                mFile.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(mFile);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            stream.write(data.getBytes());
            stream.close();
            return mFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string rather than null on failure, which callers test with
            // TextUtils.isEmpty.
            return "";
        }
    }

    /**
     * Reloads all history every time it is called. On an empty result it hides the select-all menu,
     * empties the list and shows the empty view.
     */
    private void showListView() {
        // The result replaces mHistoryBeanList, the list that the select-all branch of onMenuClick
        // walks.
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (mHistoryBeanList.size() == 0) {
            mIdTitleBar.showTvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
            // An adapter over the empty list is still set, so rows left from before the last
            // delete disappear from the ListView.
            mIdListview.setAdapter(new MyAdapter(mHistoryBeanList));
        } else {
            mIdTitleBar.showTvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
            mMyAdapter = new MyAdapter(mHistoryBeanList);
            mIdListview.setAdapter(new MyAdapter(mHistoryBeanList));
        }
    }

    /**
     * The adapter's closures capture each row's own bean and check views, and they read and write
     * the activity's mChoseSet directly.
     */
    private class MyAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> list) {
            mList = list;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view argument is overwritten, so every call builds a new row and its
            // click handlers never refer to another row's views.
            view = View.inflate(CodeHistoryActivity.this, R.layout.item_code_history, null);
            ImageView imageView = view.findViewById(R.id.id_img);
            ImageView iv_check = view.findViewById(R.id.id_check);
            ImageView iv_uncheck = view.findViewById(R.id.id_uncheck);
            ImageView btnEdit = view.findViewById(R.id.id_edit);
            TextView tv_text = view.findViewById(R.id.id_text);
            HistoryBean bean = mList.get(i);
            String zxingID = bean.getZxingID();
            // With no zxingID, type "QR_CODE" gets the QR drawable and any other type the
            // line-code drawable; with a zxingID, the action image of the ZxingEnum constant of
            // that name is loaded instead.
            if (TextUtils.isEmpty(zxingID)) {
                if (bean.getType().equals("QR_CODE")) {
                    Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(imageView);
                } else {
                    Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(imageView);
                }
            } else {
                ZxingEnum zxingEnum = ZxingEnum.valueOf(zxingID);
                if (zxingEnum != null) {
                    Glide.with(MyApp.getContext()).load(zxingEnum.getActionImg()).into(imageView);
                } else {
                    if (bean.getType().equals("QR_CODE")) {
                        Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(imageView);
                    } else {
                        Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(imageView);
                    }
                }
            }
            tv_text.setText(bean.getResult());

            // The check mark is drawn from the shared set by history ID, so it stays correct after
            // reloads and select-all.
            if (mChoseSet.contains(bean.getHistoryID())) {
                iv_check.setVisibility(View.VISIBLE);
                iv_uncheck.setVisibility(View.GONE);
            } else {
                iv_check.setVisibility(View.GONE);
                iv_uncheck.setVisibility(View.VISIBLE);
            }

            // Edit opens AddRuleActivity with this row's zxingID, which may be empty, and its
            // result text under "value".
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CodeHistoryActivity.this, AddRuleActivity.class);
                    intent.putExtra("zxingID", zxingID);
                    intent.putExtra("value", bean.getResult());
                    startActivity(intent);
                }
            });

            // A tap toggles this ID in the set and swaps the two check images in place, without
            // rebuilding the adapter.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mChoseSet.contains(bean.getHistoryID())) {
                        mChoseSet.remove(bean.getHistoryID());
                        iv_check.setVisibility(View.GONE);
                        iv_uncheck.setVisibility(View.VISIBLE);
                    } else {
                        mChoseSet.add(bean.getHistoryID());
                        iv_check.setVisibility(View.VISIBLE);
                        iv_uncheck.setVisibility(View.GONE);
                    }
                }
            });
            return view;
        }
    }
}
