package com.yzq.zxinglibrary.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.soltabex.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the customised scan screen of com.yzq.zxinglibrary (not served by any registry).
 * The camera is a device and is not rebuilt: its stand-in is a picture handed to the screen,
 * either as a file path in the intent extra EXTRA_PICTURE_PATH (decoded once, in onResume) or by
 * calling scanPicture(Bitmap). zxing core decodes it and scanSucess gets the text. The views come
 * from R.layout.activity_capture.
 */
public class CaptureActivity extends AppCompatActivity {

    /** Intent extra: path of the picture the "camera" sees. */
    public static final String EXTRA_PICTURE_PATH = "picture_path";

    private View manual_input;
    private TextView scan_pay_tv;
    private TextView tv_title_tips;
    private Button bt_enter;
    private EditText et_scan_jg;
    private boolean pictureScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        manual_input = findViewById(R.id.manual_input);
        scan_pay_tv = findViewById(R.id.scan_pay_tv);
        tv_title_tips = findViewById(R.id.tv_title_tips);
        bt_enter = findViewById(R.id.bt_enter);
        et_scan_jg = findViewById(R.id.et_scan_jg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String path = getIntent().getStringExtra(EXTRA_PICTURE_PATH);
        if (path != null && !pictureScanned) {
            pictureScanned = true;
            Bitmap picture = BitmapFactory.decodeFile(path);
            if (picture != null) {
                scanPicture(picture);
            }
        }
    }

    /**
     * Decodes a bar/QR code in the picture and hands its text to scanSucess; returns false, and
     * calls nothing, when the picture holds no code.
     */
    public boolean scanPicture(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
            scanSucess(text);
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }

    /** Called with the decoded text. */
    protected void scanSucess(String result) {
    }

    public View getManual_input() {
        return manual_input;
    }

    public TextView getScan_pay_tv() {
        return scan_pay_tv;
    }

    public TextView getTv_title_tips() {
        return tv_title_tips;
    }

    public Button getBt_enter() {
        return bt_enter;
    }

    public EditText getEt_scan_jg() {
        return et_scan_jg;
    }
}
