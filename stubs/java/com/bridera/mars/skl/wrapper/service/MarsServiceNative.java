package com.bridera.mars.skl.wrapper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Mars wrapper's native service (Tencent Mars's stn, which can't run here): it
 * only keeps the profile factory the app sets; MarsServiceProxy asks it for the profile when it
 * connects. It is the service the manifest declares; the long link runs in the app's process, so
 * binding to it gives nothing.
 */
public class MarsServiceNative extends Service {

    public interface ProfileFactory {
        DebugMarsServiceProfile createMarsServiceProfile();
    }

    private static ProfileFactory profileFactory;
    private static DebugMarsServiceProfile profile;

    public static synchronized void setProfileFactory(ProfileFactory factory) {
        profileFactory = factory;
        profile = null;
    }

    /** The profile made by the factory (made once), or the default one when no factory was set. */
    public static synchronized DebugMarsServiceProfile getProfile() {
        if (profile == null) {
            profile = profileFactory != null ? profileFactory.createMarsServiceProfile() : new DebugMarsServiceProfile();
        }
        return profile;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
