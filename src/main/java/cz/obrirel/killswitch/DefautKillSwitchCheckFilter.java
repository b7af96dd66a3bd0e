package cz.obrirel.killswitch;

import android.app.Activity;

/**
 * The filter Killswitch starts with: every resumed activity may start a check (the library's own
 * KillswitchActivity never reaches the filter).
 */
class DefautKillSwitchCheckFilter implements Killswitch.KillSwitchStateCheckFilter {

    @Override
    public boolean canCheckAppState(Activity activity) {
        return true;
    }
}
