/*
 * Builds and shows an AlertDialog whose title, message and up to three buttons appear only when
 * their text is non-empty, and reports each button press back to the hosting Activity through
 * AlertDialogListener. The int passed as from is handed back unchanged with each click, so one
 * Activity can tell several dialogs apart. The shown dialog is kept in a field so the click
 * handlers can dismiss it.
 */
package com.lordario.myfiles.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lordario.myfiles.R;

public class CustomAlertDialog {
    public AlertDialog alertDialog = null;
    public Activity current_activity;
    public AlertDialogListener callBack;

    /**
     * The given Context must be an Activity that also implements AlertDialogListener; otherwise
     * one of the two casts throws ClassCastException.
     */
    public CustomAlertDialog(Context activity) {
        current_activity = (Activity) activity;
        callBack = (AlertDialogListener) activity;
    }

    public void showAlertDialog(String title, String message, String positive, String negative, String neutral, final int from, boolean cancelable) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                current_activity);

        if (!TextUtils.isEmpty(title)) {
            alertDialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            alertDialogBuilder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positive)) {
            alertDialogBuilder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // from is final so this anonymous listener can capture it, and the same value
                    // reaches whichever callback fires.
                    callBack.onPositiveClick(from);
                    alertDialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(neutral)) {
            alertDialogBuilder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    callBack.onNeutralClick(from);
                    alertDialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            alertDialogBuilder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    callBack.onNegativeClick(from);
                    alertDialog.dismiss();
                }
            });
        }


        alertDialogBuilder.setCancelable(cancelable);
        alertDialog = alertDialogBuilder.create();
        // The window exists once create has run, so the animation style is set here, before show.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The button is looked up only after show, since AlertDialog creates its button views when
        // it is shown.
        alertDialog.show();
        // Without a negative label the one dialog shown keeps its negative button hidden.
        if (TextUtils.isEmpty(negative)) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }

    }

    /**
     * Passing an empty neutral label means no neutral button is added.
     */
    public void showAlertDialog(String title, String message, String positive, String negative, final int from, boolean cancelable) {
        showAlertDialog(title, message, positive, negative, "", from, cancelable);
    }


    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNeutralClick(int from);

        void onNegativeClick(int from);
    }
}
