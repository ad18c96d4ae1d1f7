/*
 * Opens the newest trade from the home page's recent list and checks its detail: the order number,
 * the amount, the barcode picture and the bill code dialog. The refund is then tried with the
 * right supervisor password, with a wrong one, and with refunds switched off in the app config.
 * The StandIns instance goes into a field when the trade is opened, so a test can read the trades
 * and refunds afterwards. refund fills in and submits the refund dialog on the detail screen.
 */
package com.soltabex.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.home.ADetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** A trade's detail from the home page's recent trades, and its refund. */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailJobTest {

    /**
     * Set by the no-argument openNewestTrade, or directly by a test that seeds its own data,
     * before any use.
     */
    private StandIns standIns;

    @Test
    public void detailShowsTheTradeAndRefundsWithTheSupervisorPassword() throws Exception {
        ADetailActivity detail = openNewestTrade();
        // Trade 0 in the StandIns list is the one shown in recent row 0, so its intcdno is the
        // order number shown on the detail.
        JsonObject trade = standIns.trades().get(0).getAsJsonObject();
        String order = trade.get("intcdno").getAsString();
        assertEquals(order, Steps.text(detail, R.id.tv_order_num));
        assertEquals("128.00", Steps.text(detail, R.id.tv_jy_je));
        assertEquals("支付宝", Steps.text(detail, R.id.tv_sk_type));
        // The barcode picture is decoded, so the check covers what the image encodes and not only
        // the text beside it.
        assertEquals(order, barcode(detail.findViewById(R.id.img_zCode)));
        assertEquals("返回", TestSupport.drawnWords(detail.findViewById(R.id.img_back)));

        // ll_draw_bill opens a dialog that shows the order number in tv_qr_code.
        TestSupport.tap(detail, R.id.ll_draw_bill);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals(order, Steps.text(code.getWindow().getDecorView(), R.id.tv_qr_code));
        // The code dialog is closed before the refund dialog opens.
        code.dismiss();

        // A partial refund of 28.00 out of the 128.00 trade, with supervisor password 246810.
        refund(detail, "28.00", "246810");
        TestSupport.waitUntil("the refund", () -> detail.findViewById(R.id.btn_refund_amount).getVisibility() == View.GONE);
        // refundOf finds the refund recorded for this trade, and its amount matches the 28.00 that
        // was entered.
        assertEquals("28.00", TestSupport.refundOf(standIns, trade).get("tradeamt").getAsString());
    }

    @Test
    public void wrongSupervisorPasswordShowsTheServersMessage() {
        ADetailActivity detail = openNewestTrade();
        // The count is taken before the refund, so the check below proves that no refund record
        // was added.
        int before = standIns.trades().size();
        refund(detail, "28.00", "000000");
        TestSupport.waitUntil("the answer", () -> "主管密码错误".equals(TestSupport.latestToast()));
        // After the rejection the refund button stays visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_refund_amount).getVisibility());
        assertEquals(before, standIns.trades().size());
    }

    @Test
    public void refundSwitchOffHidesTheButtonOfASuccessfulTrade() throws Exception {
        // Every appConfig entry with code REFUND_FUN gets the value "关"; the other entries keep
        // their seeded values.
        standIns = Steps.standInsWith(seed -> {
            for (JsonElement config : seed.getAsJsonArray("appConfig")) {
                if ("REFUND_FUN".equals(config.getAsJsonObject().get("configItemCode").getAsString())) {
                    config.getAsJsonObject().addProperty("configItemValue", "关");
                }
            }
        });
        // Passing false skips waiting for the refund button, because it never shows in this test.
        ADetailActivity detail = openNewestTrade(false);
        assertEquals("交易成功", Steps.text(detail, R.id.detail_jy_result));
        // The switch comes with the answer to the detail's config query.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_refund_amount).getVisibility());
    }

    private ADetailActivity openNewestTrade() {
        // Starts StandIns from the plain seed.
        standIns = TestSupport.standIns();
        return openNewestTrade(true);
    }

    private ADetailActivity openNewestTrade(boolean refundable) {
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        RecyclerView recent = Steps.home(main).getView().findViewById(R.id.home_recycle_jy);
        // Waits until recent row 0 is bound so that it can be clicked.
        TestSupport.waitUntil("the recent trades", () -> Steps.row(recent, 0) != null);
        Steps.row(recent, 0).performClick();
        ADetailActivity detail = TestSupport.next(main, ADetailActivity.class);
        if (refundable) {
            // A visible refund button shows that the detail has loaded and refunds are allowed.
            TestSupport.waitUntil("the refund button", () -> detail.findViewById(R.id.btn_refund_amount).getVisibility() == View.VISIBLE);
        }
        return detail;
    }

    private static void refund(ADetailActivity detail, String amount, String password) {
        TestSupport.tap(detail, R.id.btn_refund_amount);
        // The latest dialog is the one just opened by the refund button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_refund_account)).setText(amount);
        ((EditText) dialog.findViewById(R.id.et_refund_pwd)).setText(password);
        dialog.findViewById(R.id.tv_refund_ok).performClick();
    }

    /** The text the barcode picture encodes. */
    private static String barcode(ImageView image) throws Exception {
        // The image must hold a BitmapDrawable; any other drawable makes the cast throw.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills the array row by row as ARGB ints, using the bitmap width as the stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws NotFoundException when no code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
