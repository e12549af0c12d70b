/*
 * Click handler whose meaning depends on action. With 0 it switches the activity to the tab at
 * position. With any other value it deletes the saved note at position, saves the list and redraws
 * it.
 */
package ui.listeners;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.playnovalabs.appverif.MainActivity;

import java.util.ArrayList;

final public class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final int position;

    public ItemClickListener(MainActivity activity, int position, int action) {
        super();
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                mainActivity.showTab(position, true);
                return;
            default:
                // Remove the note at this position
                ArrayList<String> notes = mainActivity.loadNotes();
                // The list is loaded fresh on each click, so a position at or past its end is
                // ignored, for example a stale row after an earlier delete.
                if (position < notes.size()) {
                    notes.remove(position);
                    mainActivity.saveNotes(notes);
                    mainActivity.renderNotes();
                    return;
                }
                return;

        }
    }

}
