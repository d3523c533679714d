/*
 * Tests the scan history screen on two stored rows: a URL recorded with a rule id as a QR code,
 * and a number with an empty rule id as a CODE_128 bar code. The title menu button toggles
 * select-all and its label. Copy, txt export and delete act only on the selection and report a
 * toast when it is empty. Each row's edit button hands its rule id and text to AddRuleActivity.
 */
package com.ixbenex.xallzxing;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xallzxing.Activity.AddRuleActivity;
import com.ixbenex.xallzxing.Activity.CodeHistoryActivity;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBean;
import com.ixbenex.xallzxing.Bean.SQL.HistoryBeanSqlUtil;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CodeHistoryActivityTest extends AppTestBase {
    private CodeHistoryActivity history;

    @Before
    public void twoScans() {
        // A null first argument leaves the key to the database; rows are later found by their
        // text, so searchByID takes the result text.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "https://www.jd.com/1", "Z_JD", "QR_CODE", "", "https://www.jd.com/1", "2026-12-15 10:00:00", 15));
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, "12345", "", "CODE_128", "", "12345", "2026-12-15 10:01:00", 15));
        // The rows are added before the screen starts, so its first load already lists both.
        history = start(CodeHistoryActivity.class, null);
    }

    private ListView list() {
        return history.findViewById(R.id.id_listview);
    }

    private void click(int id) {
        history.findViewById(id).performClick();
    }

    @Test
    public void selectAllThenCopyPutsEachResultOnItsOwnLineAndInvertClears() {
        // With nothing selected, copy only shows the select-first toast.
        click(R.id.bt_copy);
        assertEquals("请先选择要导出的数据", toast());
        click(R.id.tb_menu);
        click(R.id.bt_copy);
        // Results are compared as sets because the order of lines in the clip is not fixed by
        // these asserts.
        assertEquals(new HashSet<>(Arrays.asList("https://www.jd.com/1", "12345")), new HashSet<>(Arrays.asList(clipboard().split("\n"))));
        assertEquals("反选", ((TextView) history.findViewById(R.id.tb_menu)).getText().toString());
        // A second press inverts the full selection back to none, so export refuses and starts
        // nothing.
        click(R.id.tb_menu);
        click(R.id.bt_txt);
        assertEquals("请先选择要导出的数据", toast());
        assertNull(nextStarted());
    }

    @Test
    public void txtExportSharesTheFileThroughTheProvider() throws Exception {
        click(R.id.tb_menu);
        click(R.id.bt_txt);
        // Export starts a chooser, and the file share is the intent wrapped in its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixbenex.xallzxing.fileprovider", uri.getAuthority());
        // The content URI's last segment is the file name, and the file sits directly in the app's
        // files folder.
        String text = new String(Files.readAllBytes(new File(app.getFilesDir(), uri.getLastPathSegment()).toPath()), "UTF-8");
        assertEquals(new HashSet<>(Arrays.asList("https://www.jd.com/1", "12345")), new HashSet<>(Arrays.asList(text.split("\n"))));
    }

    @Test
    public void deleteRemovesSelectedRowsAndClearsTheSelection() {
        click(R.id.bt_del);
        assertEquals("请至少选择一条数据", toast());
        // Clicking row 1, the number scan, selects only that row.
        row(list(), 1).performClick();
        click(R.id.bt_del);
        // A null lookup for the number shows the selected row was removed from the database, not
        // just from the list.
        assertNull(HistoryBeanSqlUtil.getInstance().searchByID("12345"));
        assertEquals(1, list().getAdapter().getCount());
        // After a delete the selection is empty, so copy refuses again.
        click(R.id.bt_copy);
        assertEquals("请先选择要导出的数据", toast());
        click(R.id.tb_menu);
        click(R.id.bt_del);
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void rowEditOpensAddRuleWithItsTypeAndText() {
        // Row 0 holds the URL scan, so its rule id and text travel as the zxingID and value
        // extras.
        row(list(), 0).findViewById(R.id.id_edit).performClick();
        Intent intent = nextStarted();
        assertEquals(AddRuleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Z_JD", intent.getStringExtra("zxingID"));
        assertEquals("https://www.jd.com/1", intent.getStringExtra("value"));
    }
}
