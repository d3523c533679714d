// Stand-in for the scanner SDK: codes are made and read with zxing core; the "camera" is the
// newest file in the public Pictures folder.
package com.ZxindSDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class ZxingSdk {

    public interface OnZxingResultListener01 {
        void result(String s, BarcodeFormat barcodeFormat);
    }

    public static ZxingSdk getInstance(Activity activity) {
        return new ZxingSdk();
    }

    public void startScan01(boolean b, OnZxingResultListener01 listener) {
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        Bitmap bmp = newest == null ? null : BitmapFactory.decodeFile(newest.getAbsolutePath());
        if (bmp == null) {
            listener.result("", null);
            return;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (ReaderException e) {
            listener.result("", null);
            return;
        }
        listener.result(result.getText(), BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
    }

    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        Bitmap bmp = encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
        if (bmp == null || logo == null) {
            return bmp;
        }
        // the logo, scaled to a fifth of the code, replaces the middle pixels
        Bitmap out = bmp.copy(Bitmap.Config.ARGB_8888, true);
        int l = out.getWidth() / 5;
        int lw = logo.getWidth();
        int lh = logo.getHeight();
        int[] src = new int[lw * lh];
        logo.getPixels(src, 0, lw, 0, 0, lw, lh);
        int[] dst = new int[l * l];
        for (int i = 0; i < dst.length; i++) {
            dst[i] = src[(i / l) * lh / l * lw + (i % l) * lw / l];
        }
        out.setPixels(dst, 0, l, (out.getWidth() - l) / 2, (out.getHeight() - l) / 2, l, l);
        return out;
    }

    public static Bitmap createBarCode(String text, int w, int h, int textSize) {
        Bitmap bar = encode(text, com.google.zxing.BarcodeFormat.CODE_128, w, h, null);
        if (bar == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h + textSize * 3 / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bar, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, w / 2f, h + textSize, paint);
        return out;
    }

    private static Bitmap encode(String text, com.google.zxing.BarcodeFormat format, int w, int h, Map<EncodeHintType, Object> hints) {
        BitMatrix m;
        try {
            m = new MultiFormatWriter().encode(text, format, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int mw = m.getWidth();
        int mh = m.getHeight();
        int[] pixels = new int[mw * mh];
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                pixels[y * mw + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, mw, mh, Bitmap.Config.ARGB_8888);
    }
}
