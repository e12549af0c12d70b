/*
 * Holds back-press state. Its two public constructors differ in owner type: a MainActivity owner
 * starts enabled with state 0, and a FragmentManager owner starts disabled with state 1. Each
 * instance gets its own empty callbacks list.
 */
package ui.listeners;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

import com.playnovalabs.appverif.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressHandler {
    public int state;
    public Object owner;
    public boolean enabled;
    public Function0 callback;
    public final CopyOnWriteArrayList callbacks;

    public BackPressHandler(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }

    public BackPressHandler(MainActivity owner) {
        this(true);
        this.state = 0;
        this.owner = owner;
    }

    public BackPressHandler(FragmentManager owner) {
        this(false);
        this.state = 1;
        this.owner = owner;
    }
}
