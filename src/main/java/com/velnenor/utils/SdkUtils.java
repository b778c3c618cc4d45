/*
 * Reads host settings through AppConfig and opens outside pages. Each email or Jump2 method builds
 * an Intent, and open() starts it from the application context.
 */
package com.velnenor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AppConfig;

/** Host settings and the Android pages the game opens. */
public final class SdkUtils {
    public static String getBuglyId(Context context) {
        return AppConfig.get(AppConfig.BUGLY_ID);
    }

    public static String GetEmail(Context context) {
        return AppConfig.get(AppConfig.SUPPORT_EMAIL);
    }

    /**
     * Same as sendEmailForReal: a mailto: intent to the configured support address.
     */
    public static void sendEmail(Context context) {
        sendEmailForReal(context);
    }

    public static void sendEmailForReal(Context context) {
        open(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + GetEmail(context))));
    }

    public static void Jump2GpMark(Context context) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void Jump2PrivacyCenter(Context context) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.get(AppConfig.PRIVACY_URL))));
    }

    public static void Jump2TermsUseCenter(Context context) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.get(AppConfig.TERMS_URL))));
    }

    private static void open(Context context, Intent intent) {
        // Starting from the application context, which is not an Activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
