/*
 * Replaces Toast.makeText under Robolectric once it is registered as a shadow. The toast is still
 * built through ShadowToast, and a TextView with id android.R.id.message holding the text is
 * attached to it, so app code that looks up the message view finds one.
 */
package com.galvedex.welcometokorea;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host setting (robolectric.properties): Robolectric's text toasts have no view, while the platform
 * gives apps that target SDK 29, as this one does, a toast view holding the message text, which
 * the search screen centres.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Building through ShadowToast first keeps Robolectric's record of the toast and its text;
        // the view is attached afterwards.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        toast.setView(message);
        return toast;
    }
}
