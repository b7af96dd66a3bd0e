/*
 * Turns a JSON response into one of three response types chosen by its "state" value, and holds
 * the fields they share: title, message, rule id, time to live and a list of actions.
 * initFromResponse picks the subclass, whose constructor fills these fields and uses initActions
 * for the action array. Responses then travel between components through Parcel, with each
 * subclass writing its own data after the base fields.
 */
package cz.obrirel.killswitch.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractResponse implements Parcelable {

    private static final String STATE = "state";

    //states
    private static final String RUN_STATE = "run";
    private static final String KILL_STATE = "kill";
    private static final String INFO_STATE = "info";

    static final String KEY_TTL = "ttl";
    static final String KEY_SHOW_EVERY = "show_every";
    static final String KEY_TITLE = "title";
    static final String KEY_MESSAGE = "message";
    static final String KEY_ACTIONS = "actions";
    static final String KEY_RULE_ID = "rule_id";

    List<Action> mActions;
    String mMessage;
    int mRuleId;
    String mTitle;
    long mTtl;

    AbstractResponse() {
        mActions = new ArrayList<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: actions, message, rule id, title, ttl.
     * Changing one side without the other shifts every later field, including any subclass data.
     */
    AbstractResponse(Parcel in) {
        mActions = new ArrayList<>();
        in.readTypedList(mActions, Action.CREATOR);
        mMessage = in.readString();
        mRuleId = in.readInt();
        mTitle = in.readString();
        mTtl = in.readLong();
    }

    public static AbstractResponse initFromResponse(JSONObject jsonObject) {
        // optString gives an empty string when "state" is absent, so such a response reaches the
        // default branch and throws.
        String state = jsonObject.optString(STATE);
        switch (state) {
            case RUN_STATE:
                return new Run(jsonObject);
            case KILL_STATE:
                return new Kill(jsonObject);
            case INFO_STATE:
                return new Info(jsonObject);
            default:
                throw new RuntimeException("Uknown state in response: " + jsonObject.toString());
        }
    }

    /**
     * A null array gives an empty list. An element that is not a JSON object, or cannot be read,
     * is skipped after its stack trace is printed, so the list may be shorter than the array.
     */
    static List<Action> initActions(JSONArray jsonArray) {
        List<Action> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new Action((JSONObject) jsonArray.get(i)));
                } catch (JSONException | ClassCastException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mActions);
        dest.writeString(mMessage);
        dest.writeInt(mRuleId);
        dest.writeString(mTitle);
        dest.writeLong(mTtl);
    }

    public List<Action> getActions() {
        return mActions;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Multiplies the stored ttl by 1000, so a ttl of 90 gives 90000.
     */
    public long getTtlInMillis() {
        return mTtl * 1000;
    }
}
