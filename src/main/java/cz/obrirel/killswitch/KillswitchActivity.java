/*
 * Receives an answer as a Parcelable extra through createIntent, which DefaultResponseHandler
 * starts on the main thread, and builds the dialog from it in onCreate. Every button and the back
 * key go through onAction, which reports the outcome through
 * DefaultResponseHandler.notifyListenerNow before closing. A link action reports nothing and
 * leaves the screen open.
 */
package cz.obrirel.killswitch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cz.obrirel.killswitch.model.AbstractResponse;
import cz.obrirel.killswitch.model.Action;
import cz.obrirel.killswitch.model.Kill;

/**
 * Shows an Info or Kill answer as a dialog: its title, message and one button per action.
 * "cancel" closes it, "die" closes the app's task, "link" opens the link and stays. Back is
 * "cancel" for Info and "die" for Kill, so a Kill can't be stepped past.
 */
public class KillswitchActivity extends Activity {

    private static final String EXTRA_RESPONSE = "cz.obrirel.killswitch.response";

    private AbstractResponse mResponse;

    /**
     * The answer travels as a Parcelable extra under EXTRA_RESPONSE, the same key onCreate reads
     * it back with.
     */
    static Intent createIntent(Context context, AbstractResponse response) {
        return new Intent(context, KillswitchActivity.class).putExtra(EXTRA_RESPONSE, response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        // A tap outside the dialog cannot close it, so it cannot be left without going through
        // onAction. That keeps the listener report and stops a Kill from being dismissed.
        setFinishOnTouchOutside(false);

        // The concrete class read back here, Info or Kill, is what onBackPressed checks.
        mResponse = getIntent().getParcelableExtra(EXTRA_RESPONSE);
        ((TextView) findViewById(R.id.alertTitle)).setText(mResponse.getTitle());
        ((TextView) findViewById(R.id.message)).setText(mResponse.getMessage());

        ViewGroup container = findViewById(R.id.actionContainer);
        LayoutInflater inflater = getLayoutInflater();
        // Buttons follow the order of getActions. With no actions, back is the only way out.
        for (Action action : mResponse.getActions()) {
            Button button = (Button) inflater.inflate(R.layout.action_template, container, false);
            button.setText(action.getLabel());
            // Each lambda captures its own action, so every button dispatches its own type and
            // link.
            button.setOnClickListener(v -> onAction(action.getType(), action.getLink()));
            container.addView(button);
        }
    }

    @Override
    public void onBackPressed() {
        // Back passes a null link, which only the link branch would read.
        onAction(mResponse instanceof Kill ? Action.TYPE_DIE : Action.TYPE_CANCEL, null);
    }

    private void onAction(String type, String link) {
        if (Action.TYPE_CANCEL.equals(type)) {
            // Called directly, not posted, because click and back handlers already run on the main
            // thread. The result is reported before finish.
            DefaultResponseHandler.notifyListenerNow(Killswitch.Result.INFO_CANCELLED);
            finish();
        } else if (Action.TYPE_DIE.equals(type)) {
            DefaultResponseHandler.notifyListenerNow(Killswitch.Result.ACTION_DIE);
            // Closes this activity and those below it in the task with the same affinity, so the
            // app's own screens go too.
            finishAffinity();
        } else if (Action.TYPE_LINK.equals(type)) {
            try {
                // The dialog stays open, so returning from the viewer shows it again.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                // No installed app handles the link. The user is told and the dialog stays.
                Toast.makeText(this, R.string.unable_to_link, Toast.LENGTH_LONG).show();
            }
        }
    }
}
