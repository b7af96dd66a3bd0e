package cz.obrirel.killswitch.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "kill" state: this version of the app must not be used. KillswitchActivity shows its title,
 * message and actions, and lets no one past it.
 */
public class Kill extends AbstractResponse {

    public Kill(JSONObject jsonObject) {
        mActions = initActions(jsonObject.optJSONArray(KEY_ACTIONS));
        mMessage = jsonObject.optString(KEY_MESSAGE);
        mRuleId = jsonObject.optInt(KEY_RULE_ID);
        mTitle = jsonObject.optString(KEY_TITLE);
        mTtl = jsonObject.optLong(KEY_TTL);
    }

    protected Kill(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Kill> CREATOR = new Creator<Kill>() {

        @Override
        public Kill createFromParcel(Parcel in) {
            return new Kill(in);
        }

        @Override
        public Kill[] newArray(int size) {
            return new Kill[size];
        }
    };
}
