/*
 * Confirmation dialog callbacks for logging out. The positive button logs the user out and
 * refreshes the application's cached user. It then switches MainActivity's views to the logged-out
 * state: it shows the logged-out view, hides the logged-in and logout views, retitles the person
 * entry and resets the avatar. The negative button only defers to the superclass.
 */
package com.welrato.financial.ui;

import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.User;

class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
        final MainActivity activity;

        LogoutDialogCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            super.onPositive(dialog);
            User.logOut(activity);
            XWApplication.refreshCurrentUser();
            activity.loggedOutView.setVisibility(View.VISIBLE);
            activity.loggedInView.setVisibility(View.GONE);
            activity.logoutView.setVisibility(View.GONE);
            activity.personInfoView.setTitle(activity.getResources().getString(
                    R.string.to_login));
            // The tag stores the same string id as the new title, marking the entry as the login
            // prompt.
            activity.personInfoView.setTag(Integer.valueOf(R.string.to_login));
            activity.avatarView.setImageURI(Uri
                    .parse("res:///" + R.drawable.defaultavatar));
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            super.onNegative(dialog);
        }
    }
