/*
 * Declares the app's own JPush common service, with no added behavior.
 */
package com.soltabex.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
