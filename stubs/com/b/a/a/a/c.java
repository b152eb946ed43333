/*
 * Stand-in for the billing library's processor (a store service that is not rebuilt here). It
 * reaches no store and answers every purchase unpaid: the handler hears a(int, Throwable), never
 * a(String, h).
 */
package com.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class c {

    /** The purchase callbacks. */
    public interface b {

        /** Billing is initialised. */
        void b();

        /** A purchase failed. */
        void a(int errorCode, Throwable error);

        /** A product was bought. */
        void a(String productId, h details);

        /** Purchase history was restored. */
        void f_();
    }

    private static final int NOT_PAID = 1;

    private final b handler;
    private boolean initialized;

    private c(b handler) {
        this.handler = handler;
    }

    /** Whether billing is available on this device. */
    public static boolean a(Context context) {
        // Always true in this stub; the library answers from whether the device's billing service
        // is there.
        return true;
    }

    public static c a(Context context, String licenseKey, b handler) {
        return new c(handler);
    }

    public void c() {
        initialized = true;
        handler.b();
    }

    public boolean g() {
        return initialized;
    }

    /** Asks for the product; the stand-in store answers unpaid. */
    public void a(Activity activity, String productId) {
        handler.a(NOT_PAID, new IllegalStateException(productId + " was not paid"));
    }

    /** Returns whether the result was the store's own; the stand-in starts no screen of its own. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void d() {
        initialized = false;
    }
}
