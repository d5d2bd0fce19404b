package walk.stepsync.android.game.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the game's full-screen dialogs. With transparentBq set, the window gets a transparent
 * background and fills the screen.
 */
public class BsDialogFragment extends DialogFragment {

    protected boolean transparentBq = false;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (transparentBq && dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
