/*
 * Click handler whose data field changes type with action. With 0 it expects a String and copies
 * it to the clipboard with a toast. With any other value it expects an EditText, whose trimmed
 * text becomes a note. Notes go through the activity's load, save and render methods.
 */
package ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.playnovalabs.appverif.MainActivity;

import java.util.ArrayList;

final public class ActionClickListener implements View.OnClickListener {
    public final Object data;
    public final MainActivity activity;
    public final int action;

    public ActionClickListener(MainActivity mainActivity, Object data, int action) {
        super();
        this.action = action;
        this.activity = mainActivity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // This path requires data to be a String; any other type fails the cast.
                    clipboard.setPrimaryClip(ClipData.newPlainText("AppVerif", (String) this.data));
                    Toast.makeText(mainActivity, mainActivity.isVietnamese() ? "Đã sao chép!" : "Copied!", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Add the entered text as a new note at the top, skipping duplicates
                EditText input=(EditText) this.data;
                String text = input.getText().toString().trim();
                // Input that is only whitespace trims to empty and leaves both the field and the
                // list untouched.
                if (!text.isEmpty()) {
                    ArrayList<String> notes = mainActivity.loadNotes();
                    // A duplicate is not saved a second time, but the field is still cleared and
                    // the list redrawn, so re-entering an existing note looks like a normal add.
                    if (!notes.contains(text)) {
                        notes.add(0, text);
                        mainActivity.saveNotes(notes);
                    }
                    input.setText("");
                    mainActivity.renderNotes();
                }
        }

    }
}
