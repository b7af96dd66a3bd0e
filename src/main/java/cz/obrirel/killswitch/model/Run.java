package cz.obrirel.killswitch.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "run" state: the app may be used. Only the ttl matters to Killswitch; the other fields are
 * read the same way as Info reads them.
 */
public class Run extends AbstractResponse {

    public Run(JSONObject jsonObject) {
        mActions = initActions(jsonObject.optJSONArray(KEY_ACTIONS));
        mMessage = jsonObject.optString(KEY_MESSAGE);
        mRuleId = jsonObject.optInt(KEY_RULE_ID);
        mTitle = jsonObject.optString(KEY_TITLE);
        mTtl = jsonObject.optLong(KEY_TTL);
    }

    protected Run(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Run> CREATOR = new Creator<Run>() {

        @Override
        public Run createFromParcel(Parcel in) {
            return new Run(in);
        }

        @Override
        public Run[] newArray(int size) {
            return new Run[size];
        }
    };
}
