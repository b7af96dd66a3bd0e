/*
 * Holds one action of a response: a label, a type (the constants name die, cancel and link as
 * values) and a link target. It is read from a JSON object and copied through Parcel.
 */
package cz.obrirel.killswitch.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Action implements Parcelable {

    private static final String KEY_LABEL = "label";
    public static final String TYPE_DIE = "die";
    private static final String KEY_TYPE = "type";
    public static final String TYPE_CANCEL = "cancel";
    public static final String TYPE_LINK = "link";
    /**
     * This "link" key holds the target address, while TYPE_LINK is the same word used as a value
     * of the type key.
     */
    private static final String KEY_LINK = "link";

    private String mLabel;
    private String mType;
    private String mLink;

    /**
     * A null object leaves all three fields null. For a present object, a missing key gives an
     * empty string for that field, as optString does.
     */
    public Action(JSONObject jsonObject) {
        if(jsonObject != null) {
            mLabel = jsonObject.optString(KEY_LABEL);
            mType = jsonObject.optString(KEY_TYPE);
            mLink = jsonObject.optString(KEY_LINK);
        }
    }

    /**
     * Reads label, type and link in the same order writeToParcel writes them.
     */
    protected Action(Parcel in) {
        mLabel = in.readString();
        mType = in.readString();
        mLink = in.readString();
    }

    @Override
    public String toString() {
        return "Action{" +
                "mLabel='" + mLabel + '\'' +
                ", mType='" + mType + '\'' +
                ", mLink='" + mLink + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLabel);
        dest.writeString(mType);
        dest.writeString(mLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    public String getLabel() {
        return mLabel;
    }

    public String getLink() {
        return mLink;
    }

    public String getType() {
        return mType;
    }
}
