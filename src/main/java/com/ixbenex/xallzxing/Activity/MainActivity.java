/*
 * Main screen of a code-scanning launcher. It lists the stored scan rules from ZxingBeanSqlUtil,
 * where each ZxingBean holds keyword RegexBeans, and it routes decoded text to the action of the
 * rule that matches. A scan result is posted through EventBus as a ZxingResultBean, in some cases
 * only after ADSDK.showAD calls back, and onMessageEvent waits 100 ms before resloveZxingResult.
 * That method matches keywords, writes a HistoryBean, and then opens the text as a URI, copies it,
 * or launches an app through YYUrlSchemeSDK. On first run, initFirstData seeds one rule per
 * ZxingEnum constant on a background thread, while onResume and ChangDataBean events rebuild the
 * list. Both subscriber methods receive events only between the register call in onCreate and the
 * unregister call in onDestroy.
 */
package com.ixbenex.xallzxing.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.bumptech.glide.Glide;
import com.ixbenex.xallzxing.AD.ADSDK;
import com.ixbenex.xallzxing.AD.MyApp;
import com.ixbenex.xallzxing.Bean.ChangDataBean;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBean;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBeanSqlUtil;
import com.ixbenex.xallzxing.Bean.SQL.RegexBean;
import com.ixbenex.xallzxing.Bean.SQL.ZxingBean;
import com.ixbenex.xallzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.ixbenex.xallzxing.Bean.ZxingResultBean;
import com.ixbenex.xallzxing.R;
import com.ixbenex.xallzxing.Util.ActivityUtil;
import com.ixbenex.xallzxing.Util.DataUtil;
import com.ixbenex.xallzxing.Util.DebugUtli;
import com.ixbenex.xallzxing.Util.LayoutDialogUtil;
import com.ixbenex.xallzxing.Util.LogUtil;
import com.ixbenex.xallzxing.Util.PhoneUtil;
import com.ixbenex.xallzxing.Util.RandomUtil;
import com.ixbenex.xallzxing.Util.TimeUtils;
import com.ixbenex.xallzxing.ZxingCore.YYUrlSchemeSDK;
import com.ixbenex.xallzxing.ZxingCore.ZxingEnum;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private LinearLayout mBtZxing;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private TextView mBtExport;
    private ListView mIdGridview;
    /**
     * Shared by the drawer link handlers in onClick and by openWeb; each caller builds a new
     * Intent into it before use, so its earlier value is never read.
     */
    private Intent mIntent;
    private LinearLayout mIdEmpty;
    private View mIdServerLine;
    private int mErrNum, mSuccessNum;
    private ImageView mBtHistory;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;
    /**
     * Created as a field initializer while the activity is built on the main thread, so it is
     * bound to the main looper and postDelayed runs there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_zxing_main);
        initView();
        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                // The array index is the value switched on below: 0 asks before clearing rules and
                // 1 exits, so reordering the array changes which action runs.
                String[] menuItems = {"清空数据", "退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, menuItems, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int i, String value) {
                        switch (i) {
                            case 0:
                                // Nothing is deleted unless the user presses the confirm button,
                                // which gives isOk true; cancelling leaves the rules untouched.
                                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您确定要清空所有数据么？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isOk) {
                                        if (isOk) {
                                            // Deletes every stored rule. delAll posts ChangDataBean,
                                            // which refreshes the list.
                                            ZxingBeanSqlUtil.getInstance().delAll();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                // The title bar's back button does not leave the screen; it opens the drawer from
                // the start edge, where the version, feedback and agreement entries are.
                mIdDrawlayout.openDrawer(Gravity.START);

            }
        });
        // Outside debug builds, the app exits when the signature check against SignEnum.yuchuang
        // fails; debug builds skip the check entirely.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.yuchuang)) {
            MyApp.getInstance().exit();
        }
        //初始化第一次的数据库
        initFirstData();
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The long-press shortcut to azxingMenuActivity001 is attached only in debug builds, so
        // release builds have no handler on the version label.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdVersion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, azxingMenuActivity001.class);
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so rule changes made while another screen was on
        // top appear when the user returns.
        showListView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mBtZxing = findViewById(R.id.bt_zxing);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtExport = findViewById(R.id.bt_export);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdEmpty = findViewById(R.id.id_empty);

        // All clickable views share this activity as their listener, and onClick tells them apart
        // by view id.
        mBtZxing.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mBtExport.setOnClickListener(this);
        mBtHistory = findViewById(R.id.bt_history);
        mBtHistory.setOnClickListener(this);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case, such as the logo or drawer containers, fall through and do nothing.
        switch (view.getId()) {
            case R.id.id_bt_quetion:
                // The second button runs sendMail; cancelling only closes the dialog.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk) {
                            sendMail();
                        }
                    }
                });

                break;
            case R.id.id_bt_update:
                //渠道标识以HW开头时不跳转应用市场
                if (ADSDK.nowCheckVersion.startsWith("HW")) {
                    ToastUtil.success("已经是最新版本");
                } else {
                    // A failed market launch is swallowed inside openByMarket, so the user gets no
                    // message when no app handles the market URI.
                    openByMarket(MainActivity.this, getPackageName());
                }
                break;
            case R.id.id_server:
                // WebViewActivity receives a title and a page URL built by appending a fixed path
                // to ADSDK.HOST; the privacy case below differs only in those two extras.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.bt_zxing:
                // The explanatory text is shown with the permission request; scanning starts only
                // from the callback, and only when isOk is true.
                YYPerUtils.cameraThree(this, "相机权限申请目的：\n识别常用二维码，如：微信二维码、支付宝二维码、美图二维码等。", new OnPerListener() {
                    @Override
                    public void result(boolean isOk, String yyDescribe) {
                        //有相机权限才开始扫描
                        if (isOk) {
                            zxing();
                        } else {
                            ToastUtil.success("缺少必要权限！");
                        }

                    }
                });

                break;
            case R.id.bt_history://历史记录
                ActivityUtil.skipActivity(MainActivity.this, CodeHistoryActivity.class);
                break;
            case R.id.bt_share_list://分享列表
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk://分享SDK
                YYSDK.getInstance().jumpShareSDK(this);
                break;

        }
    }

    /**
     * 启动二维码扫描
     */
    private void zxing() {
        // Empty or null decoded text is dropped without any message, so no event is posted and no
        // history is written for it.
        ZxingSdk.getInstance(this).startScan01(true, new ZxingSdk.OnZxingResultListener01() {
            @Override
            public void result(String s, BarcodeFormat barcodeFormat) {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtil.success("识别成功");
                    //广点通直接处理结果
                    if (ADSDK.mIsGDT) {
                        // The result is posted rather than resolved here;
                        // onMessageEvent(ZxingResultBean) picks it up on the main thread.
                        EventBus.getDefault().post(new ZxingResultBean(s, barcodeFormat));
                    } else {
                        //获取历史记录的list
                        List<HistoryBean> historyList = HistoryBeanSqlUtil.getInstance().searchAll();
                        // The extra showAD step applies only when at least one history row already
                        // exists; on a first scan with empty history, the result is posted at
                        // once. The listener posts whether isSuc is true or false, so an ad that
                        // fails still delivers the scan.
                        if (historyList.size() > 0) {
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isSuc) {
                                    EventBus.getDefault().post(new ZxingResultBean(s, barcodeFormat));
                                }
                            });
                        } else {
                            EventBus.getDefault().post(new ZxingResultBean(s, barcodeFormat));
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取二维码解析结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZxingResultBean zxingResultBean) {
        // Resolution is delayed 100 ms on the main looper after the event arrives; the captured
        // bean supplies both the text and the barcode format when the Runnable runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resloveZxingResult(zxingResultBean.getResult(), zxingResultBean.getBarcodeFormat());
            }
        }, 100);
    }

    /**
     * 扫描结果的处理
     */
    private void resloveZxingResult(String s, BarcodeFormat barcodeFormat) {
        // Stays null unless some keyword matches, and that null selects the unmatched branch
        // further down.
        ZxingBean zxingBean = null;
        List<ZxingBean> zlist = ZxingBeanSqlUtil.getInstance().searchAll();
        for (ZxingBean zxing : zlist) {
            List<RegexBean> rlist = zxing.getActionList();
            if (rlist != null) {
                for (RegexBean regexBean : rlist) {
                    String lowRegexBean = regexBean.getKeyword().toLowerCase();
                    String lowS = s.toLowerCase();
                    if (lowS.contains(lowRegexBean) || lowRegexBean.equals(lowS)) {
                        zxingBean = zxing;
                        break;
                    }
                }
            }

        }
        if (zxingBean != null) {
            LogUtil.d(TAG, "resloveZxingResult0001");
            String zxingIDStr = zxingBean.getZxingID();
            // valueOf throws IllegalArgumentException unless the stored zxingID equals a ZxingEnum
            // constant name; seeded rules store zx.toString(), which matches the constant name as
            // long as the enum does not override toString.
            ZxingEnum zxingEnum = ZxingEnum.valueOf(zxingIDStr);
            //添加扫描记录数据
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, s, zxingIDStr, barcodeFormat.toString(), "", s, TimeUtils.getCurrentTime(), ZxingBeanSqlUtil.getInstance().searchAll().size()));

            // Z_WEB hands the scanned text to openWeb as a URI, Z_COPY puts it on the clipboard,
            // and every other constant is launched by URL scheme.
            switch (zxingEnum) {
                case Z_WEB:
                    openWeb(MainActivity.this, s);
                    break;
                case Z_COPY:
                    setCopyText(MainActivity.this, s);
                    ToastUtil.success("结果已复制到剪切板");
                    break;
                default:
                    //通过URL Scheme跳转，失败时提示安装
                    if (!YYUrlSchemeSDK.getInstance().zxing(MainActivity.this, zxingEnum)) {
                        ToastUtil.err("请先安装" + zxingEnum.getAppName());
                    }
                    break;
            }
        } else {
            LogUtil.d(TAG, "resloveZxingResult0002");
            //添加扫描记录数据
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, s, "", barcodeFormat.toString(), "", s, TimeUtils.getCurrentTime(), ZxingBeanSqlUtil.getInstance().searchAll().size()));
            LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "此格式二维码内容无法识别\n您需要添加到自定义扫码规则中吗？", true, true, "取消", "确定添加", new LayoutDialogUtil.OnResultClickListener() {
                @Override
                public void result(boolean isOk) {
                    if (isOk) {
                        Intent intent = new Intent(MainActivity.this, AddRuleActivity.class);
                        intent.putExtra("value", s);
                        startActivity(intent);
                    }
                }
            });

        }

    }


    /**
     * 初始化第一次的数据库
     */
    private void initFirstData() {
        // Seeding runs only while the first-data flag is set. The flag is cleared after addList
        // finishes, so if the process stops before that point, seeding runs again on the next
        // launch.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<ZxingBean> zlist = new ArrayList<>();
                    // Every ZxingEnum constant gets a rule, including ones getList has no case
                    // for, such as Z_COPY; those get an empty keyword list, so resloveZxingResult
                    // can never select them, though they still show in the list.
                    for (ZxingEnum zx : ZxingEnum.values()) {
                        List<RegexBean> rlist = getList(zx);
                        ZxingBean zxingBean = addZxingEnum(zx, rlist);
                        zlist.add(zxingBean);
                    }
                    LogUtil.d(TAG, "添加0011234=" + zlist.size());
                    // The whole list is inserted in one addList call from the background thread;
                    // showListView in onResume may run before this and show the empty state until
                    // the list is rebuilt.
                    ZxingBeanSqlUtil.getInstance().addList(zlist);
                    LogUtil.d(TAG, "添加00112345555=" + ZxingBeanSqlUtil.getInstance().searchAll().size());
                    DataUtil.setFisrtData(MyApp.getContext(), false);
                }
            });


        }
    }

    /**
     * Builds the default keyword set for one enum constant. Each keyword is applied as a lowercase
     * substring, so a shorter entry such as "weixin.qq" already covers "weixin.qq.com". Every
     * RegexBean is created with true as its second argument.
     */
    private List<RegexBean> getList(ZxingEnum zx) {
        List<RegexBean> rlist = new ArrayList<>();
        switch (zx) {
            case Z_WX:
                rlist.add(new RegexBean("weixin.qq", true));
                rlist.add(new RegexBean("weixin.qq.com", true));
                rlist.add(new RegexBean("wechat.com", true));
                rlist.add(new RegexBean("v.qq.com", true));
                break;
            case Z_WEB:
                rlist.add(new RegexBean("http://www", true));
                rlist.add(new RegexBean("https://www", true));
                break;
            case Z_ZFB:
                rlist.add(new RegexBean("alipay.com", true));
                break;
            case Z_JD:
                rlist.add(new RegexBean("jd.com", true));
                break;
            case Z_TB:
                rlist.add(new RegexBean("tb.com", true));
                rlist.add(new RegexBean("tmall.com", true));
                rlist.add(new RegexBean("taobao.com", true));
                break;
            case Z_BILI:
                rlist.add(new RegexBean("bilibili.", true));
                rlist.add(new RegexBean("bilibili.com", true));
                break;
            case Z_MT:
                rlist.add(new RegexBean("meituan.", true));
                rlist.add(new RegexBean("meituan.com", true));
                rlist.add(new RegexBean("mobike.com", true));
                break;
            case Z_FS:
                rlist.add(new RegexBean("feishu.", true));
                rlist.add(new RegexBean("feishu.com", true));
                rlist.add(new RegexBean("bytedance.com", true));
                break;
            case Z_YSF:
                rlist.add(new RegexBean("unionpay.", true));
                rlist.add(new RegexBean("yunshanfu.", true));
                rlist.add(new RegexBean("yyfweb.", true));
                break;
            case Z_DD:
                rlist.add(new RegexBean("dingtalk.", true));
                rlist.add(new RegexBean("dingtalk.com", true));
                break;
            case Z_WB:
                rlist.add(new RegexBean("weibo.", true));
                rlist.add(new RegexBean("weibo.cn", true));
                rlist.add(new RegexBean("weibo.com", true));
                break;
            case Z_DY:
                rlist.add(new RegexBean("aweme://", true));
                rlist.add(new RegexBean("douyin.", true));
                rlist.add(new RegexBean("snssdk.", true));
                break;
            case Z_ZH:
                rlist.add(new RegexBean("zhihu.", true));
                break;
            case Z_BD:
                rlist.add(new RegexBean("baidu.", true));
                break;
        }
        return rlist;
    }

    /**
     * Copies the enum's name string and its display and launch fields into a new ZxingBean with
     * the given keywords; the first constructor argument is passed as null.
     */
    private ZxingBean addZxingEnum(ZxingEnum zx, List<RegexBean> rlist) {
        return new ZxingBean(null, zx.toString(), zx.getActionName(), zx.getActionDetail(), zx.getActionImg(), zx.getPackName(), zx.getAppName(), zx.getUrlScheme(), rlist);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check mirrors the guard in onCreate, so unregister is called only when
        // the activity is registered.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * 打开应用市场
     */
    public void openByMarket(Context context, String pck) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pck));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps. The body joins
            // string resources with the device brand, model, Android version and the IMEI value
            // returned by PhoneUtil. If no app can take it, the exception is caught and a warning
            // toast shows the pnsp string.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String s = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + "【手机版本】: Android" + PhoneUtil.getSystemVersion()
                    + "\n" + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, s);
            startActivity(intent);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));

            e.printStackTrace();
        }
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDataBean changDataBean) {
        // Posted after rule data changes; the list is rebuilt on the main thread, as onResume
        // does.
        showListView();
    }

    /**
     * 展示ListView
     */
    private void showListView() {
        //数据刷新
        List<ZxingBean> zlist = ZxingBeanSqlUtil.getInstance().searchAll();
        LogUtil.d(TAG, "总数量：" + zlist.size());
        // Both branches install a new adapter over the fresh list; they differ only in whether the
        // empty placeholder is shown.
        if (zlist.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setAdapter(new MyAdapter(zlist));
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setAdapter(new MyAdapter(zlist));
        }
    }

    /**
     * Row adapter over a snapshot of the rules. getItem returns null and getItemId returns 0 for
     * every position, and getView inflates a new row for every call without using the view
     * argument it is passed.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ZxingBean> mList;

        public MyAdapter(List<ZxingBean> mList) {
            this.mList = mList;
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
            View v = View.inflate(MainActivity.this, R.layout.item_zxing, null);
            ImageView idImg = v.findViewById(R.id.id_img);
            ImageView idPlay = v.findViewById(R.id.bt_play);
            ImageView idEdit = v.findViewById(R.id.bt_edit);
            TextView text = v.findViewById(R.id.id_text);
            // Declared final so the two click listeners below can capture the rule of this row.
            final ZxingBean zxingBean = mList.get(i);
            text.setText(zxingBean.getActionName());
            // actionImg holds the icon's drawable resource id as an int.
            Glide.with(MyApp.getContext()).load(zxingBean.getActionImg()).into(idImg);
            //执行对应的按钮事件
            idPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断网络状态
                    if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                        //当前网络未连接
                        ToastUtil.warning("请先打开网络");
                    } else {
                        //广点通直接执行

                        if (ADSDK.mIsGDT) {
                            doMethod(zxingBean);
                        } else {
                            //随机展示广告
                            int random = RandomUtil.getRandomNum(1, 6);
                            if (random == 3) {
                                ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isSuc) {
                                        doMethod(zxingBean);
                                    }
                                });
                            } else {
                                doMethod(zxingBean);
                            }
                        }


                    }
                }
            });
            idEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens AddRuleActivity with this rule's zxingID under the "zxingID" extra,
                    // unlike the unmatched-scan path, which passes raw text under "value".
                    Intent intent = new Intent(MainActivity.this, AddRuleActivity.class);
                    intent.putExtra("zxingID", zxingBean.getZxingID());
                    startActivity(intent);
                }
            });


            return v;
        }
    }


    /**
     * 执行对应的方法
     */
    private void doMethod(ZxingBean zxingBean) {
        // Runs a rule's action from the list, where no scanned text exists, so Z_WEB and Z_COPY
        // are given fixed strings instead of a scan result. valueOf has the same constant-name
        // requirement as in resloveZxingResult.
        ZxingEnum zx = ZxingEnum.valueOf(zxingBean.getZxingID());
        switch (zx) {
            case Z_WEB://搜索
                openWeb(MainActivity.this, "二维码结果搜索");
                break;
            case Z_COPY://复制到剪切板
                setCopyText(this, "二维码结果");
                ToastUtil.success("结果已复制到剪切板");
                break;
            default:
                // A false result from the URL-scheme launcher produces an error toast that names
                // the enum's app.
                if (!YYUrlSchemeSDK.getInstance().zxing(MainActivity.this, zx)) {
                    ToastUtil.err("请先安装" + zx.getAppName());
                }
                break;

        }
    }


    /**
     * 跳转浏览器
     */
    public void openWeb(Context context, String s) {
        try {
            // Overwrites the shared mIntent field. Uri.parse accepts any text, so text without a
            // scheme still builds an Intent; if no activity handles it, startActivity throws and
            // the exception is only printed.
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse(s));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文字内容到剪切板
     */
    public void setCopyText(Context context, String s) {
        try {
            // Puts the text on the clipboard as plain text under the label "Label"; any exception
            // is printed, and callers show their success toast regardless.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", s);
            cmb.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
