package com.soltabex.broadcastamt;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.soltabex.broadcastamt.constant.VoiceConstants;
import com.soltabex.broadcastamt.util.FileUtils;
import com.soltabex.broadcastamt.util.MoneyUtils;
import com.soltabex.broadcastamt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 收款金额语音播报: "success", the amount in words and "yuan", each word a sound file from the
 * assets. Announcements queue on one worker thread and play one after another; within one, each
 * file plays to its end before the next starts.
 */
public class VoicePlay {

    private static final String TAG = "VoicePlay";
    /**
     * Longest wait for one file when its end is never reported.
     */
    private static final long MAX_FILE_WAIT_MILLIS = 5000;

    /**
     * Volatile so the double-checked with() never hands out a half-built instance.
     */
    private static volatile VoicePlay instance;

    private final Context context;
    /**
     * One thread, so announcements never overlap; it is never shut down and lives as long as the
     * singleton.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VoicePlay(Context context) {
        // The application context, so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
    }

    public static VoicePlay with(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (instance == null) {
            synchronized (VoicePlay.class) {
                if (instance == null) {
                    instance = new VoicePlay(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queues the announcement of the amount, e.g. "12.50" is success 拾 2 dot 5 yuan. Text with no
     * number in it is not announced.
     */
    public void play(String amount) {
        // The words are worked out on the caller's thread, so the worker only plays.
        final List<String> words = genVoiceList(amount);
        if (words.isEmpty()) {
            return;
        }
        executor.execute(() -> {
            for (String word : words) {
                // playFile blocks until the file ends, so words never overlap.
                playFile(String.format(VoiceConstants.FILE_PATH, word));
            }
        });
    }

    /**
     * The sound names for the amount, in the order they are spoken.
     */
    static List<String> genVoiceList(String amount) {
        List<String> words = new ArrayList<>();
        if (amount == null) {
            return words;
        }
        String money = StringUtils.getMoney(amount);
        if (money.isEmpty()) {
            return words;
        }
        String integerPart = money;
        String decimalPart = "";
        // Only the first dot splits; everything after it counts as decimal digits.
        int dot = money.indexOf(VoiceConstants.DOT_POINT);
        if (dot >= 0) {
            integerPart = money.substring(0, dot);
            decimalPart = money.substring(dot + 1);
        }
        int integer;
        try {
            // An empty integer part, as in ".5", or one past Integer.MAX_VALUE fails here, and
            // then nothing is announced.
            integer = Integer.parseInt(integerPart);
        } catch (NumberFormatException e) {
            return words;
        }
        // Trailing zeros are not spoken: "12.50" ends in 5, "12.00" has no decimals.
        while (decimalPart.endsWith("0")) {
            decimalPart = decimalPart.substring(0, decimalPart.length() - 1);
        }

        words.add(VoiceConstants.SUCCESS);
        // Each character of readInt's text becomes one sound name through wordOf.
        for (char c : MoneyUtils.readInt(integer).toCharArray()) {
            words.add(wordOf(c));
        }
        if (!decimalPart.isEmpty()) {
            words.add(VoiceConstants.DOT);
            for (char c : decimalPart.toCharArray()) {
                // Each decimal digit is spoken on its own: "3.25" gives dot 2 5.
                words.add(String.valueOf(c));
            }
        }
        words.add(VoiceConstants.YUAN);
        return words;
    }

    /**
     * Unit characters map to their sound constants. Any other character, such as a digit, is used
     * as its own sound name. playFile logs and skips a name with no asset.
     */
    private static String wordOf(char c) {
        switch (c) {
            case '拾':
                return VoiceConstants.TEN;
            case '佰':
                return VoiceConstants.HUNDRED;
            case '仟':
                return VoiceConstants.THOUSAND;
            case '万':
                return VoiceConstants.TEN_THOUSAND;
            case '亿':
                return VoiceConstants.TEN_MILLION;
            default:
                return String.valueOf(c);
        }
    }

    /**
     * Plays one asset file and waits until it has finished (or failed).
     */
    private void playFile(String fileName) {
        // Counted down by either the completion or the error listener.
        final CountDownLatch latch = new CountDownLatch(1);
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = FileUtils.getAssetFileDescription(context, fileName);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // MediaPlayer does not need the descriptor after setDataSource returns, so it can
                // be closed at once.
                afd.close();
            }
            // The listeners are set before prepare and start, so an early completion or error
            // still counts down.
            player.setOnCompletionListener(mp -> latch.countDown());
            player.setOnErrorListener((mp, what, extra) -> {
                latch.countDown();
                // Returning true marks the error handled, so the completion listener is not called
                // as well.
                return true;
            });
            player.prepare();
            player.start();
            int duration = player.getDuration();
            // The length plus one second of slack: a 600 ms file waits at most 1600 ms. An unknown
            // duration (-1 or 0) falls back to 5 s.
            long wait = duration > 0 ? duration + 1000 : MAX_FILE_WAIT_MILLIS;
            // A timeout is not treated as a failure: the player is released and the next word
            // starts.
            latch.await(wait, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "play " + fileName + " failed: " + e);
        } finally {
            // Released on every path, so each word gets and frees its own player.
            player.release();
        }
    }
}
