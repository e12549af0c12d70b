/*
 * Stores the language picked in the dialog, saves it under the "lang" preference and recreates the
 * activity so its screens are rebuilt in that language.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.playnovalabs.appverif.MainActivity;

final public class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LanguageChoiceListener(MainActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.activity;
        // which is used as an index into LANGUAGE_CODES, so that array must line up with
        // LANGUAGE_NAMES as shown in the dialog.
        mainActivity.language = MainActivity.LANGUAGE_CODES[which];
        mainActivity.prefs.edit().putString("lang", mainActivity.language).apply();
        dialog.dismiss();
        mainActivity.recreate();
    }
}
