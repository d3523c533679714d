/*
 * Tests the code maker: it refuses empty text, makes QR codes from any text, refuses Chinese for
 * bar codes and saves to the album. It also remakes a QR code with a logo picked from the album.
 * share takes the picture back out through the FileProvider share intent. read copies that picture
 * into Pictures and runs ZxingSdk.startScan01, which decodes the newest file there. This proves
 * the made code holds the typed text in the expected format.
 */
package com.ixbenex.xallzxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ZxindSDK.ZxingSdk;
import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ixbenex.xallzxing.Activity.MakeCodeActivity;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MakeCodeActivityTest extends AppTestBase {
    private MakeCodeActivity make;

    @Before
    public void open() {
        // A fresh screen for every test, with no intent extras.
        make = start(MakeCodeActivity.class, null);
    }

    private void make(String text) {
        ((MyEditView) make.findViewById(R.id.id_my_edit)).setText(text);
        // bt_start makes the code from whatever the edit view holds.
        make.findViewById(R.id.bt_start).performClick();
    }

    /** Shares the made code and returns the shared picture's file. */
    private File share() {
        make.findViewById(R.id.bt_share).performClick();
        Uri uri = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        return new File(app.getFilesDir(), uri.getLastPathSegment());
    }

    /** Reads a picture back with the scanner, which looks at the newest file of the Pictures folder. */
    private static String[] read(File picture) throws Exception {
        // The decoded bitmap is written into the cleared Pictures folder, so it is the newest file
        // there.
        picture(BitmapFactory.decodeFile(picture.getPath()));
        String[] seen = new String[2];
        // The listener runs before startScan01 returns, so seen is filled by the time it is
        // returned. A failed read gives an empty text and the string "null" as its format.
        ZxingSdk.getInstance(null).startScan01(true, (s, format) -> {
            seen[0] = s;
            seen[1] = String.valueOf(format);
        });
        return seen;
    }

    @Test
    public void emptyTextIsRefused() {
        make("");
        assertEquals("请先输入二维码内容", toast());
        // A refused input leaves the result area hidden.
        assertEquals(View.GONE, make.findViewById(R.id.id_result_layout).getVisibility());
    }

    @Test
    public void qrCodeIsMadeShownAndReadsBack() throws Exception {
        make("hello 你好");
        assertEquals("二维码生成成功!", toast());
        assertEquals(View.VISIBLE, make.findViewById(R.id.id_result_layout).getVisibility());
        // Non-ASCII text survives the round trip, so the code carries UTF-8.
        assertEquals(Arrays.asList("hello 你好", BarcodeFormat.QR_CODE.toString()), Arrays.asList(read(share())));
    }

    @Test
    public void barCodeRefusesChineseAndMakesOtherText() throws Exception {
        // bt_line_code switches the maker to bar codes for the following make calls.
        make.findViewById(R.id.bt_line_code).performClick();
        make("条码123");
        assertEquals("条形码内容不能含中文", toast());
        assertEquals(View.GONE, make.findViewById(R.id.id_result_layout).getVisibility());
        make("ABC-123");
        // Text without Chinese is accepted and reads back as CODE_128.
        assertEquals(Arrays.asList("ABC-123", BarcodeFormat.CODE_128.toString()), Arrays.asList(read(share())));
    }

    @Test
    public void saveAddsThePictureToTheAlbum() {
        make("saved");
        make.findViewById(R.id.bt_down).performClick();
        assertEquals("已保存到手机系统相册！", toast());
        // The save is seen as an insert into the external images table of MediaStore.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void logoFromTheAlbumRemakesTheQrCode() throws Exception {
        make("with logo");
        // The plain code's bytes are read into memory before the remake, so the comparison still
        // holds if the second share writes to the same file.
        byte[] plain = Files.readAllBytes(share().toPath());
        // Picking a logo needs read access to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        int[] red = new int[30 * 30];
        Arrays.fill(red, Color.RED);
        // A solid red 30 × 30 square becomes the newest image, which the album pick returns.
        picture(Bitmap.createBitmap(red, 30, 30, Bitmap.Config.ARGB_8888));
        make.findViewById(R.id.id_logo).performClick();
        File withLogo = share();
        assertFalse(Arrays.equals(plain, Files.readAllBytes(withLogo.toPath())));
        // The logo changes the pixels, yet the code still decodes to the same text.
        assertEquals("with logo", read(withLogo)[0]);
    }
}
