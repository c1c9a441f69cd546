// Stand-in for the Facebook Android SDK's login button: a plain button. A click signs in at once
// as the local user of stubs/data.json and saves the session in the "facebook-session"
// preferences; a() logs out and clears them.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class LoginButton extends Button implements View.OnClickListener {

    private m session;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in");
        }
    }

    /** Sets the button up for the activity's session; the permissions are not checked. */
    public void a(Activity activity, m facebook, String[] permissions) {
        session = facebook;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        session.signIn();
        getContext().getSharedPreferences("facebook-session", 0).edit()
                .putString("access_token", session.token)
                .putLong("expires_in", session.expires)
                .commit();
        v.authorized();
    }

    /** Logs out: clears the session and its saved preferences. */
    public void a() {
        v.loggingOut();
        m.a().a((String) null);
        m.a().a(0L);
        getContext().getSharedPreferences("facebook-session", 0).edit().clear().commit();
        v.loggedOut();
    }
}
