/*
 * Builds a QR code or a bar code from the text typed into a MyEditView, shows it, and lets the
 * user share it or save it to the phone's gallery. A QR code can carry a logo picked from the
 * album after a storage-permission prompt. If QR mode is on and text is already entered, picking a
 * logo rebuilds the code right away. The last code made is kept in mQrCodeBitmap, which the share
 * and save buttons each write to a new app file named by TimeUtils.createID(). Bar codes are
 * refused when the text contains characters from the Chinese range tested by containsChinese.
 */
package com.ixbenex.xallzxing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.ixbenex.xallzxing.AD.MyApp;
import com.ixbenex.xallzxing.R;
import com.ixbenex.xallzxing.Util.ImgUtil;
import com.ixbenex.xallzxing.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MakeCodeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private ImageView mIdImg;
    private ImageView mBtShare;
    private ImageView mBtDown;
    private LinearLayout mIdResultLayout;
    private ImageView mIdLogo;
    private MyEditView mIdMyEdit;
    private TextView mBtStart;
    /**
     * Stays null until a picture is chosen; the start button and the picker callback decode the
     * file from this path with BitmapFactory each time a QR code is made.
     */
    private String mLogoPath; // 二维码logo的路径
    private RadioButton mBtQrCode;
    private RadioButton mBtLineCode;
    /**
     * Holds the last generated code, QR or bar, and stays null until the first successful
     * generation; share and save both write out this bitmap.
     */
    private Bitmap mQrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_make_code);
        initView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mBtShare = findViewById(R.id.bt_share);
        mBtDown = findViewById(R.id.bt_down);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLogo = findViewById(R.id.id_logo);
        mIdMyEdit = findViewById(R.id.id_my_edit);
        mBtStart = findViewById(R.id.bt_start);
        mBtQrCode = findViewById(R.id.bt_qr_code);
        mBtLineCode = findViewById(R.id.bt_line_code);


        mBtShare.setOnClickListener(this);
        mBtDown.setOnClickListener(this);
        mIdLogo.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
        mBtQrCode.setOnClickListener(this);
        mBtLineCode.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                MakeCodeActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_share:
                // Each tap saves a new copy under a fresh ID and passes its path to share, which
                // treats an empty path as a failure.
                share(ImgUtil.saveBitmpToAPPFile(mQrCodeBitmap, TimeUtils.createID()));
                break;
            case R.id.bt_down:
                // Saves another copy under a fresh ID, and the boolean returned by
                // ImgUtil.noticSystem for that path decides between the success toast and the
                // failure toast.
                if (ImgUtil.noticSystem(ImgUtil.saveBitmpToAPPFile(mQrCodeBitmap, TimeUtils.createID()))) {
                    ToastUtil.success("已保存到手机系统相册！");
                } else {
                    ToastUtil.err("保存失败！");
                }
                break;
            case R.id.id_logo: // 选择logo
                String per_hint = "存储权限申请目的：\n用于设置二维码logo图片，方便识别。";
                // Storage permission is requested with an explanation text, and the album picker
                // opens only when the result reports confirmation.
                YYPerUtils.sdMIThree(this, per_hint, new OnPerListener() {
                    @Override
                    public void result(boolean isconfirm, String msg) {
                        if (isconfirm) {
                            YYChoseSDK.getInstance(MakeCodeActivity.this).
                                    chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photoList, boolean isOriginalImage) {
                                            // Only the first returned photo is used as the logo.
                                            mLogoPath = photoList.get(0).path;
                                            Glide.with(MakeCodeActivity.this).load(mLogoPath).into(mIdLogo);

                                            // 已输入内容时用新logo重新生成二维码
                                            if (mBtQrCode.isChecked()) {
                                                String qrInfo = mIdMyEdit.getText();
                                                if (!TextUtils.isEmpty(qrInfo)) {
                                                    mIdResultLayout.setVisibility(View.VISIBLE);
                                                    mQrCodeBitmap = ZxingSdk.createQRCode(qrInfo, 500, BitmapFactory.decodeFile(mLogoPath));
                                                    Glide.with(MakeCodeActivity.this).load(mQrCodeBitmap).into(mIdImg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });

                break;
            case R.id.bt_start: // 开始生成
                // Empty text stops both code types with a warning, before any bitmap is built.
                String qrInfo = mIdMyEdit.getText();
                if (TextUtils.isEmpty(qrInfo)) {
                    ToastUtil.warning("请先输入二维码内容");
                    return;
                }
                // The radio buttons choose the type: QR when bt_qr_code is checked, otherwise a
                // bar code.
                if (mBtQrCode.isChecked()) {
                    if (TextUtils.isEmpty(mLogoPath)) {
                        // With no logo chosen, null is passed in the logo's place.
                        mQrCodeBitmap = ZxingSdk.createQRCode(qrInfo, 500, null);
                        mIdResultLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mQrCodeBitmap).into(mIdImg);
                    } else {
                        mQrCodeBitmap = ZxingSdk.createQRCode(qrInfo, 500, BitmapFactory.decodeFile(mLogoPath));
                        mIdResultLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mQrCodeBitmap).into(mIdImg);
                    }
                } else {
                    // 包含中文
                    if (containsChinese(qrInfo)) {
                        ToastUtil.err("条形码内容不能含中文");
                        return;
                    }
                    mQrCodeBitmap = ZxingSdk.createBarCode(qrInfo, 500, 100, 35);
                    mIdResultLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(mQrCodeBitmap).into(mIdImg);
                }
                ToastUtil.success("二维码生成成功!");
                // closeKeybord needs the window token of the inner EditText, which is found inside
                // MyEditView by its bt_yy_edit id.
                closeKeybord(this, mIdMyEdit.findViewById(R.id.bt_yy_edit));
                break;

        }
    }

    /**
     * 分享图片
     */
    private void share(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri imageUri = Uri.fromFile(new File(filePath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The Uri is made with the application context and the same authority, package
                // name plus ".fileprovider", that FileProvider must be declared with.
                imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(filePath));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            // Because startActivity is called on the application context, NEW_TASK is set on the
            // chooser intent that is actually started; Android requires it when starting an
            // activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent shareIntent = Intent.createChooser(intent, "分享到");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(shareIntent);
        }
    }

    /**
     * 是软键盘是否弹出
     */
    public static boolean isSoftInputShow(Activity activity) {
        // Reports true only when the window has a decor view, the input method manager is active,
        // and some view in the window has focus; it looks at focus and IME state, not at whether
        // the keyboard is drawn.
        return activity.getWindow().peekDecorView() != null &&
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() &&
                activity.getWindow().getCurrentFocus() != null;
    }

    /**
     * 弹出软键盘
     */
    public static void openKeybord(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(Context mContext, EditText edit) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }


    /**
     * Returns true when the text has at least one character in U+4E00–U+9FA5.
     * For example, "abc中" counts 1 and returns true, while "abc" returns false.
     */
    public boolean containsChinese(String text) {
        int count = 0;
        String regex = "[\u4E00-\u9FA5]";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ++count;
        }
        return count > 0;
    }

}
