package com.mibelix.voteme;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host set-up (registered in robolectric.properties): Robolectric refuses every implicit service intent,
 * whatever the app targets. The platform refuses them only for apps that target Lollipop (21) or later
 * and lets older ones bind with a warning; this shadow keeps that rule, so the app (targetSdkVersion 19)
 * binds the Market's billing service with its implicit BIND intent, as it did on the devices of its time.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowTargetSdkContextImpl extends ShadowContextImpl {

    /**
     * The real context behind this shadow; its ApplicationInfo gives the target SDK.
     */
    @RealObject
    private Context realContext;

    @Override
    @Implementation
    protected void validateServiceIntent(Intent service) {
        // For Lollipop or later, keep Robolectric's refusal. Older targets skip the check and may
        // bind.
        if (realContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }
}
