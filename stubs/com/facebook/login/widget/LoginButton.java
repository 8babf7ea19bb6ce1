/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the login button.
 * A tap runs the login (LoginManager stand-in) with the callback registered on the button, then
 * the click listener the app set, if any.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private final List<String> permisos = new ArrayList<>();
    private OnClickListener onClickListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(v -> {
            Context ctx = getContext();
            while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
            if (ctx instanceof Activity) {
                // Each tap starts a login even when a token is current, whereas Facebook's
                // LoginButton then offers to log out.
                LoginManager.getInstance().logInWithReadPermissions((Activity) ctx, permisos);
            }
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setReadPermissions(List<String> permissions) {
        permisos.clear();
        permisos.addAll(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
