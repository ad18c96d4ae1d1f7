/*
 * Walks the speaker-binding screens under Robolectric, starting from MainActivity's terminal
 * entry. setUp logs in, taps into TerminalActivity and waits for its list, then each test opens
 * the scanner from row 1 and drives it. The scanner is fed a generated QR bitmap or typed text,
 * confirming opens an account dialog, and verify fills and submits it. Outcomes are read from the
 * latest toast, the dialog and scanner state, and the horn list.
 */
package com.soltabex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.home.TerminalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Binding a cloud speaker to a terminal: 我的终端 → 云喇叭 → scan (or type) → account check → bind. */
@RunWith(RobolectricTestRunner.class)
public class HornBindJobTest {

    /**
     * Built fresh in setUp for each test and reused to reach the scanner and to read the terminal
     * and horn lists afterwards.
     */
    private TerminalActivity terminals;

    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        TestSupport.tap(main, R.id.ll_terminal);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TerminalActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity only reports the intent, so the activity is built from that
        // intent to receive the same extras.
        terminals = Robolectric.buildActivity(TerminalActivity.class, next).setup().get();
        RecyclerView list = terminals.findViewById(R.id.rv_terminal);
        // row returns null until position 1 is bound, so the test polls until it exists;
        // openScanner(1) relies on that row.
        TestSupport.waitUntil("the terminal list", () -> row(list, 1) != null);
    }

    @Test
    public void scannedSpeakerIsBoundToTheTerminal() throws Exception {
        ScanBracodeActivity scan = openScanner(1);
        // Decoding the QR bitmap puts its text into et_scan_jg, as checked next.
        assertTrue(scan.scanPicture(qrPicture("YLB20249999")));
        assertEquals("YLB20249999", ((EditText) scan.findViewById(R.id.et_scan_jg)).getText().toString());

        Dialog account = confirmSpeaker(scan);
        verify(account, "boss01", "Boss@2024");
        TestSupport.waitUntil("the bind", () -> "云喇叭绑定成功".equals(TestSupport.latestToast()));
        // After a successful bind the scanner finishes itself.
        assertTrue(scan.isFinishing());

        // The terminal's horns, as the list shows them after the bind.
        RecyclerView list = terminals.findViewById(R.id.rv_terminal);
        RecyclerView horns = terminals.findViewById(R.id.rv_horns);
        // Clicking the row's horn count fills rv_horns; its first row must show the new id with
        // its label.
        row(list, 1).findViewById(R.id.item_hornsNum).performClick();
        TestSupport.waitUntil("the new speaker listed", () -> row(horns, 0) != null && row(horns, 0).findViewById(R.id.tv_spkId) != null
                && ((TextView) row(horns, 0).findViewById(R.id.tv_spkId)).getText().toString().equals("云喇叭: YLB20249999"));
    }

    @Test
    public void emptyIdEmptyAccountAndWrongPasswordStopTheBind() throws Exception {
        ScanBracodeActivity scan = openScanner(1);
        // An id field left empty is refused with a toast before any account check.
        TestSupport.tap(scan, R.id.bt_enter);
        assertEquals("请先输入喇叭信息", TestSupport.latestToast());

        TestSupport.type(scan, R.id.et_scan_jg, "YLB20248888");
        Dialog account = confirmSpeaker(scan);
        // An empty password is refused locally, so the toast is checked at once without waiting.
        verify(account, "boss01", "");
        assertEquals("账号或密码不能为空", TestSupport.latestToast());

        // The same dialog is reused; a wrong password reaches the server, whose message is
        // awaited, and the dialog stays open while the scanner keeps running.
        verify(account, "boss01", "wrong");
        TestSupport.waitUntil("the server's answer", () -> "账号或密码错误".equals(TestSupport.latestToast()));
        assertTrue(account.isShowing());
        assertFalse(scan.isFinishing());
    }

    /** Taps the terminal row's cloud-horn entry and opens the scanner it starts. */
    private ScanBracodeActivity openScanner(int position) {
        row(terminals.findViewById(R.id.rv_terminal), position).findViewById(R.id.ll_yun_horn).performClick();
        Intent next = shadowOf(terminals).getNextStartedActivity();
        assertEquals(ScanBracodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScanBracodeActivity.class, next).setup().get();
    }

    private static Dialog confirmSpeaker(ScanBracodeActivity scan) {
        TestSupport.tap(scan, R.id.bt_enter);
        return ShadowDialog.getLatestDialog();
    }

    private static void verify(Dialog account, String user, String password) {
        ((EditText) account.findViewById(R.id.text_b2b_account)).setText(user);
        ((EditText) account.findViewById(R.id.text_b2b_pwd)).setText(password);
        account.findViewById(R.id.tv_verification_confirm).performClick();
        // Idling the main looper runs the work the click queued on it before the caller checks
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position has no bound view holder, which callers treat as not yet loaded.
        return holder == null ? null : holder.itemView;
    }

    /** A QR code picture of the text, as the camera would see it. */
    private static Bitmap qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Index i maps to x = i % 300 and y = i / 300, so pixels are filled row by row, black
            // where the matrix bit is set and white elsewhere.
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
    }
}
