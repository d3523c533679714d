/*
 * Drives AddRuleActivity under Robolectric through its real views and checks both what it shows
 * and what ZxingBeanSqlUtil stores. Each test opens the screen either from a main-list row's edit
 * button or from an explicit intent, then clicks buttons and dialog rows as a user would. The
 * expected counts and names come from the rules present when the main screen starts: row 1 of the
 * main list is Z_WX with four keywords, and row 2 is Z_ZFB with one.
 */
package com.ixbenex.xallzxing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xallzxing.Activity.AddRuleActivity;
import com.ixbenex.xallzxing.Bean.SQL.RegexBean;
import com.ixbenex.xallzxing.Bean.SQL.ZxingBeanSqlUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddRuleActivityTest extends AppTestBase {
    private AddRuleActivity rule;

    /** Opens AddRuleActivity from the edit button of the main list's row, as the app does. */
    private void openFromMainRow(int position) throws Exception {
        startMain();
        // The activity started by that click is captured and launched with its intent, so the
        // screen receives the same extras as in the app.
        row(main.findViewById(R.id.id_gridview), position).findViewById(R.id.bt_edit).performClick();
        rule = start(AddRuleActivity.class, nextStarted());
    }

    private ListView list() {
        return rule.findViewById(R.id.id_listview);
    }

    private String name() {
        return ((TextView) rule.findViewById(R.id.id_name)).getText().toString();
    }

    private void add(String keyword) {
        ((MyEditView) rule.findViewById(R.id.id_edit_view)).setText(keyword);
        rule.findViewById(R.id.bt_add).performClick();
    }

    /**
     * Reads keywords straight from the database to check what was saved, independent of the
     * screen; searchByID returns null for an unknown id.
     */
    private static List<String> stored(String zxingID) {
        List<String> keywords = new ArrayList<>();
        for (RegexBean bean : ZxingBeanSqlUtil.getInstance().searchByID(zxingID).getActionList()) {
            keywords.add(bean.getKeyword());
        }
        return keywords;
    }

    @Test
    public void withoutTypeShowsFirstRuleWithTheValue() throws Exception {
        startMain();
        // With a value extra but no zxingID, the screen falls back to the first rule and puts the
        // value into the input.
        rule = start(AddRuleActivity.class, new Intent().putExtra("value", "my text"));
        assertEquals("浏览器打开", name());
        assertEquals("my text", ((MyEditView) rule.findViewById(R.id.id_edit_view)).getText());
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        openFromMainRow(1);
        add("");
        assertEquals("请输入关键词", toast());
        // The count stays at four because the empty keyword was not added.
        assertEquals(4, list().getAdapter().getCount());
    }

    @Test
    public void switchingTypeShowsItsKeywords() throws Exception {
        openFromMainRow(1);
        rule.findViewById(R.id.id_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = dialog.findViewById(R.id.id_listview);
        // The type dialog marks the current rule's row, row 1, as chosen and hides the mark on
        // other rows.
        assertEquals(View.VISIBLE, row(types, 1).findViewById(R.id.id_chose).getVisibility());
        assertEquals(View.GONE, row(types, 2).findViewById(R.id.id_chose).getVisibility());
        row(types, 2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("支付宝扫一扫", name());
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("alipay.com", ((TextView) row(list(), 0).findViewById(R.id.id_text)).getText().toString());
    }

    @Test
    public void saveStoresNewKeywordAndBackDiscards() throws Exception {
        openFromMainRow(1);
        add("abc");
        // New keywords go to the top of the list.
        assertEquals("abc", ((TextView) row(list(), 0).findViewById(R.id.id_text)).getText().toString());
        rule.findViewById(R.id.tb_menu).performClick();
        assertTrue(rule.isFinishing());
        assertEquals("abc", stored("Z_WX").get(0));
        // Z_WX stays at index 1 of searchAll because save updates the row in place instead of
        // inserting a new one with a higher id.
        assertEquals("Z_WX", ZxingBeanSqlUtil.getInstance().searchAll().get(1).getZxingID()); // saved in place
        rule = start(AddRuleActivity.class, new Intent().putExtra("zxingID", "Z_WX"));
        add("zzz");
        // Back finishes without saving, so the keyword added after reopening is not in the
        // database.
        rule.findViewById(R.id.tb_back).performClick();
        assertTrue(rule.isFinishing());
        assertFalse(stored("Z_WX").contains("zzz"));
    }

    @Test
    public void keywordRowsCopyEditAndDelete() throws Exception {
        openFromMainRow(2);
        row(list(), 0).findViewById(R.id.id_copy).performClick();
        assertEquals("alipay.com", clipboard());
        row(list(), 0).findViewById(R.id.id_edit).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText box = findEdit(edit.getWindow().getDecorView());
        // The edit dialog opens prefilled with the row's keyword.
        assertEquals("alipay.com", box.getText().toString());
        box.setText("alipay.cn");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("alipay.cn", ((TextView) row(list(), 0).findViewById(R.id.id_text)).getText().toString());
        row(list(), 0).findViewById(R.id.id_del).performClick();
        // Deleting the only keyword shows the empty view.
        assertEquals(View.VISIBLE, rule.findViewById(R.id.id_empty).getVisibility());
    }

    /**
     * Searches a view tree depth-first for the first EditText and returns null if there is none;
     * the edit dialog's input is found by type because it is looked up without an id.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
