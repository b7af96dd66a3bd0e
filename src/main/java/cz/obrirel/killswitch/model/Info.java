/*
 * Builds the info-state response from JSON, adding a display interval and a copy of the whole JSON
 * text to the shared fields. Both extras are carried through Parcel after the base fields.
 */
package cz.obrirel.killswitch.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Info extends AbstractResponse {

    private long mShowEvery;
    private String mJsonString;

    /**
     * Missing numeric keys become 0 and missing strings become empty, so an absent show_every
     * gives an interval of 0 ms.
     */
    public Info(JSONObject jsonObject) {
        mActions = initActions(jsonObject.optJSONArray(KEY_ACTIONS));
        mMessage = jsonObject.optString(KEY_MESSAGE);
        mRuleId = jsonObject.optInt(KEY_RULE_ID);
        mTitle = jsonObject.optString(KEY_TITLE);
        mTtl = jsonObject.optLong(KEY_TTL);
        mShowEvery = jsonObject.optLong(KEY_SHOW_EVERY);
        // The text is saved once here, so later changes such as setTitle do not appear in what
        // toJSON returns.
        mJsonString = jsonObject.toString();
    }

    @Override
    public String toString() {
        return "Info{" +
                "mShowEvery=" + mShowEvery +
                ", mJsonString='" + mJsonString + '\'' +
                ", mActions=" + mActions +
                ", mMessage='" + mMessage + '\'' +
                ", mRuleId=" + mRuleId +
                ", mTitle='" + mTitle + '\'' +
                ", mTtl=" + mTtl +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base fields must come first because the Parcel constructor calls super(in) before it
        // reads show_every and the JSON text.
        super.writeToParcel(out, flags);
        out.writeLong(mShowEvery);
        out.writeString(mJsonString);
    }

    protected Info(Parcel in) {
        super(in);
        mShowEvery = in.readLong();
        mJsonString = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Info> CREATOR = new Creator<Info>() {

        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    /**
     * Multiplies show_every by 1000, so a value of 3600 gives 3600000.
     */
    public long getShowEveryInMillis() {
        return mShowEvery * 1000;
    }

    public String toJSON() {
        return mJsonString;
    }
}
