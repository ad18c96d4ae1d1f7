/*
 * Opens a packaged asset by relative path as an AssetFileDescriptor, a form a media player can be
 * given.
 */
package com.soltabex.broadcastamt.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class FileUtils {

    /**
     * 读取assets文件描述获取播放器
     * @param fileName assets里面的文件路径
     * @return AssetFileDescriptor
     * @throws IOException 文件打开失败
     */
    public static AssetFileDescriptor getAssetFileDescription(Context context, String fileName) throws IOException {
        // Goes through the application context, so any Context passed in behaves the same.
        return context.getApplicationContext()
                .getAssets()
                .openFd(fileName);
    }
}
