/*
 * Drives MainActivity end to end: first-run seeding, the signature check, the title popup menu,
 * the drawer buttons, scanning and the per-rule play and edit buttons. Scans work by writing a QR
 * picture into the Pictures folder and pressing the scan button. install makes the package manager
 * resolve a VIEW intent for a scheme to one package, so the app sees that package as installed.
 * Every test calls startMain first. Assertions then read the latest toast, the clipboard, the
 * database and the queue of started intents, which each nextStarted call consumes.
 */
package com.ixbenex.xallzxing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixbenex.xallzxing.AD.ADSDK;
import com.ixbenex.xallzxing.Activity.AddRuleActivity;
import com.ixbenex.xallzxing.Activity.CodeHistoryActivity;
import com.ixbenex.xallzxing.Activity.MakeCodeActivity;
import com.ixbenex.xallzxing.Activity.WebViewActivity;
import com.ixbenex.xallzxing.Activity.azxingMenuActivity001;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBean;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBeanSqlUtil;
import com.ixbenex.xallzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.ixbenex.xallzxing.ZxingCore.ZxingEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private ListView list() {
        return main.findViewById(R.id.id_gridview);
    }

    /**
     * Idling after each click lets dialogs, toasts and posted list refreshes settle before the
     * caller asserts.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void popupItem(int index) {
        click(R.id.tb_menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is never drawn, so its click listener is called directly with the item at that
        // index; here 0 clears data and 1 exits.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    private static void confirm() {
        // Presses the positive button of whichever dialog opened last.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void install(String scheme, String pack) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pack;
        info.activityInfo.name = pack + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pack;
        // The intent carries the package as well, so only a query aimed at that package finds this
        // entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).setPackage(pack), info);
    }

    private void scan(String text) throws Exception {
        // Granting CAMERA first gets past the permission check that the refused-scan test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        picture(text);
        click(R.id.bt_zxing);
    }

    @Test
    public void firstStartSeedsOneRulePerTypeAndListsThem() throws Exception {
        startMain();
        // One seeded rule per ZxingEnum value, both stored and listed.
        assertEquals(ZxingEnum.values().length, ZxingBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(ZxingEnum.values().length, list().getAdapter().getCount());
        // Row 1 shows the action name of Z_WX, so rows follow the seed order at least that far.
        assertEquals(ZxingEnum.Z_WX.getActionName(), ((TextView) row(list(), 1).findViewById(R.id.id_text)).getText().toString());
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void releaseBuildIsClosedBySignatureCheck() throws Exception {
        // Clearing the debug bit before the start makes the signature check run. It closes the
        // screen and the version long press is never wired.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        startMain();
        assertTrue(main.isFinishing());
        assertFalse(main.findViewById(R.id.id_version).isLongClickable());
    }

    @Test
    public void clearDataDeletesEveryRuleAndShowsEmptyView() throws Exception {
        startMain();
        // Item 0 asks for confirmation before it deletes anything.
        popupItem(0);
        confirm();
        assertTrue(ZxingBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void exitFromMenuFinishesEveryScreen() throws Exception {
        startMain();
        // Another open screen must close too, so exit reaches more than the calling activity.
        Activity history = start(CodeHistoryActivity.class, null);
        popupItem(1);
        assertTrue(main.isFinishing());
        assertTrue(history.isFinishing());
    }

    @Test
    public void exitFromDrawerFinishesApp() throws Exception {
        startMain();
        click(R.id.id_bt_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void scanIsRefusedWithoutPermissionAndIgnoredWhenEmpty() throws Exception {
        startMain();
        click(R.id.bt_zxing);
        assertEquals("缺少必要权限！", toast());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Creating and then deleting the picture leaves the Pictures folder empty, so the scan
        // reads nothing.
        picture("x").delete();
        click(R.id.bt_zxing);
        // The latest toast is still the permission text and no row is stored, so an empty result
        // adds no toast of its own and is dropped.
        assertEquals("缺少必要权限！", toast());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void scanOfAppAddressIsRecordedAndOpensThatApp() throws Exception {
        startMain();
        install("openapp.jdmobile://", "com.jingdong.app.mall");
        // Z_WEB's https://www matches too; the app rule comes later, so it wins.
        scan("https://www.jd.com/item");
        List<HistoryBean> history = HistoryBeanSqlUtil.getInstance().searchAll();
        // The scan is stored once, with the rule it matched and the format the reader reported.
        assertEquals(1, history.size());
        assertEquals("Z_JD", history.get(0).getZxingID());
        assertEquals("QR_CODE", history.get(0).getType());
        Intent intent = nextStarted();
        assertEquals(Uri.parse("openapp.jdmobile://"), intent.getData());
        assertEquals("com.jingdong.app.mall", intent.getPackage());
    }

    @Test
    public void scanOfUnknownTextIsKeptAndOffersNewRule() throws Exception {
        startMain();
        scan("hello 123");
        List<HistoryBean> history = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, history.size());
        // Text that no rule matches is stored with an empty rule id, and the dialog offering a new
        // rule opens.
        assertEquals("", history.get(0).getZxingID());
        confirm();
        Intent intent = nextStarted();
        assertEquals(AddRuleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hello 123", intent.getStringExtra("value"));
        // A second scan of the same text adds no row, so repeated results are not stored twice.
        scan("hello 123");
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void laterScanOfWebAddressOpensBrowser() throws Exception {
        startMain();
        // The plain-text scan's dialog is left unconfirmed, so the browser intent is the first one
        // started.
        scan("plain text");
        scan("https://www.example.com/a");
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.example.com/a"), intent.getData());
    }

    @Test
    public void playNeedsNetwork() throws Exception {
        startMain();
        // A null active network stands for no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Row 14 is the rule whose play button copies text instead of opening an app.
        row(list(), 14).findViewById(R.id.bt_play).performClick();
        assertEquals("请先打开网络", toast());
    }

    @Test
    public void playCopiesOrOpensTheApp() throws Exception {
        startMain();
        row(list(), 14).findViewById(R.id.bt_play).performClick();
        assertEquals("二维码结果", clipboard());
        // From here startActivity throws when no activity resolves the intent. Without install the
        // app then shows its install-first toast instead of opening.
        shadowOf(app).checkActivities(true);
        row(list(), 1).findViewById(R.id.bt_play).performClick();
        assertEquals("请先安装微信", toast());
        install("weixin://", "com.tencent.mm");
        row(list(), 1).findViewById(R.id.bt_play).performClick();
        Intent intent = nextStarted();
        assertEquals(Uri.parse("weixin://"), intent.getData());
        assertEquals("com.tencent.mm", intent.getPackage());
    }

    @Test
    public void editOpensAddRuleForThatType() throws Exception {
        startMain();
        // The edit button of row 2 passes that row's rule id as the zxingID extra.
        row(list(), 2).findViewById(R.id.bt_edit).performClick();
        Intent intent = nextStarted();
        assertEquals(AddRuleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Z_ZFB", intent.getStringExtra("zxingID"));
    }

    @Test
    public void titleBackOpensDrawer() throws Exception {
        startMain();
        click(R.id.tb_back);
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // 50 steps of one idle second each give the drawer far more time than its slide needs.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll(); // no frames are drawn here, so the slide is stepped by hand
            idle();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void feedbackSendsMailWithDeviceInfo() throws Exception {
        startMain();
        click(R.id.id_bt_quetion);
        confirm();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The brand and model are written into the mail body.
        assertEquals(Uri.parse("mailto:feedback@mail.example"), intent.getData());
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(Build.BRAND) && text.contains(Build.MODEL));
        // With no mail app resolvable, the second attempt ends in the pnsp string as a toast.
        shadowOf(app).checkActivities(true);
        click(R.id.id_bt_quetion);
        confirm();
        assertEquals(app.getString(R.string.pnsp), toast());
    }

    @Test
    public void updateGoesToMarketUnlessChannelIsHW() throws Exception {
        startMain();
        click(R.id.id_bt_update);
        assertEquals(Uri.parse("market://details?id=com.ixbenex.xallzxing"), nextStarted().getData());
        String channel = ADSDK.nowCheckVersion;
        // A channel value beginning with HW makes update only report the current version. The
        // static field is restored in finally, so a failed assertion cannot carry the changed
        // channel into later tests.
        ADSDK.nowCheckVersion = "HW01";
        try {
            click(R.id.id_bt_update);
            assertEquals("已经是最新版本", toast());
            assertNull(nextStarted());
        } finally {
            ADSDK.nowCheckVersion = channel;
        }
    }

    @Test
    public void agreementPagesOpenInWebView() throws Exception {
        startMain();
        int[] ids = {R.id.id_server, R.id.id_private};
        String[][] pages = {{"《服务协议》", "server.html"}, {"《隐私政策》", "private.html"}};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            Intent intent = nextStarted();
            assertEquals(pages[i][0], intent.getStringExtra("title"));
            // Each page's URL is ADSDK.HOST joined to the asset's file name with a slash.
            assertEquals(ADSDK.HOST + "/" + pages[i][1], intent.getStringExtra("url"));
            WebViewActivity web = start(WebViewActivity.class, intent);
            assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tb_title)).getText().toString());
            // The bundled asset of the same name contains the same title text.
            assertTrue(new String(app.getAssets().open(pages[i][1]).readAllBytes(), "UTF-8").contains(pages[i][0]));
        }
    }

    @Test
    public void historyButtonOpensHistory() throws Exception {
        startMain();
        click(R.id.bt_history);
        assertEquals(CodeHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareEntriesOpenShareChooser() throws Exception {
        startMain();
        for (int id : new int[]{R.id.bt_share_list, R.id.bt_share_sdk}) {
            click(id);
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.ixbenex.xallzxing"));
        }
    }

    @Test
    public void versionLongPressOpensMenuWhoseEntryMakesCodes() throws Exception {
        startMain();
        // In a debug build the version text's long press is wired; the release test shows it is
        // not.
        main.findViewById(R.id.id_version).performLongClick();
        Intent intent = nextStarted();
        assertEquals(azxingMenuActivity001.class.getName(), intent.getComponent().getClassName());
        start(azxingMenuActivity001.class, intent).findViewById(R.id.bt_make_code).performClick();
        assertEquals(MakeCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
