package cz.obrirel.emailclient.core.jni.data;

import android.annotation.SuppressLint;
import android.util.Patterns;

import cz.obrirel.emailclient.core.jni.NPointer;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.bytedeco.javacpp.annotation.Name;
import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.StdString;

@Name("EmailApp::Data::CContact")
@Platform(include = "SEmailKitNative/Data/CContact.h", library = "nativeapp_jni")
public class NContact extends NPointer {

    /**
     * -1 marks a contact with no person id. The one- and two-argument constructors use it, and the
     * email-only one also sets the name to "".
     */
    public static final long DEFAULT_PERSON_ID = -1;
    public NContact(String email) {
        this(DEFAULT_PERSON_ID, "", email);
    }
    public NContact(String name, String email) {
        this(DEFAULT_PERSON_ID, name, email);
    }
    public NContact(long personId, String name, String email) {
        allocate(personId, name, email);
    }
    private native void allocate(long personId, @StdString String name, @StdString String email);

    public native long getPersonId();
    @StdString public native String getEmail();
    @StdString public native String getName();
    public native void setName(@StdString String name);

    //----------------------------------------------------------------------------------------------
    /// ADDITIONAL

    /**
     * Parse contact information from provided string.
     *
     * Example: <b>Name Surname &lt;email&gt;</b>, <i>email</i>
     *
     * @param contactString Provided string contact information
     * @return Parsed contact
     */
    public static NContact contactFromString(String contactString)
    {
        // Trimming first removes the spaces left after splitting on ",". A null string throws
        // NullPointerException.
        contactString = contactString.trim();
        NContact contact;

        if (contactString.contains("<") && contactString.contains(">")) {
            int emailOpenSignIndex = contactString.indexOf("<");
            String name = contactString.substring(0, emailOpenSignIndex).trim();
            int emailCloseSignIndex = contactString.indexOf(">", emailOpenSignIndex);
            if (emailCloseSignIndex < 0) {
                emailCloseSignIndex = contactString.length();
            }
            String email = contactString.substring(emailOpenSignIndex + 1, emailCloseSignIndex);
            contact = new NContact(DEFAULT_PERSON_ID, name, email);
        } else {
            contact = new NContact(DEFAULT_PERSON_ID, "", contactString);
        }

        return contact;
    }

    /**
     * Parse contacts list from provided string.
     *
     * Example: <b>Contact 1, Contact 2, Contact 3 </b>
     *
     * @param contactsString String with contacts separated with ","
     */
    public static List<NContact> contactsFromString(String contactsString)
    {
        String[] contactsArr = contactsString.split(",");
        List<NContact> contacts = new LinkedList<>();

        for (String contact : contactsArr) {
            if (!contact.trim().isEmpty()) {
                contacts.add(contactFromString(contact));
            }
        }

        return contacts;
    }

    /**
     * Convert list of contacts to String representation separated with ","
     *
     * Example: "Contact 1, Contact 2"
     *
     * @param contacts Contacts as a List
     * @param showName Display name if <code>true</code> otherwise display only email
     * @return String representation of List of contacts
     */
    public static String contactsToString(List<NContact> contacts, boolean showName)
    {
        // Both a null list and an empty list give "".
        if (contacts == null) {
          return "";
        }

        StringBuilder builder = new StringBuilder();
        int contactCount = 0;
        for (NContact contact : contacts) {
            // The separator goes before every contact except the first.
            if (contactCount++ > 0) {
                builder.append(", ");
            }

            String name = contact.getName();

            // With showName false, a named contact shows only its name. The email appears only
            // when the name is null or empty.
            if (name != null && !name.isEmpty() && showName) {
                builder.append(name).append(" <").append(contact.getEmail()).append(">");
            } else {
                // Add only name if available, otherwise add only e-mail
                if (name != null && !name.isEmpty()) {
                    builder.append(name);
                } else {
                    builder.append(contact.getEmail());
                }
            }
        }

        return builder.toString();
    }

    /**
     * Convert contact to String representation
     * - If name and email are available display both of them.
     * - If only one is available display only that one.
     *
     * @return String representation of Contact
     */
    public static String contactToString(NContact contact)
    {
        String name = contact.getName();
        String email = contact.getEmail();

        StringBuilder builder = new StringBuilder();

        // With no name, the email is appended as is. A null email appends the text "null".
        if (name != null && !name.isEmpty() && email != null && !email.isEmpty()) {
            builder.append(name)
                    .append(" <")
                    .append(email)
                    .append(">");
        } else if (name != null && !name.isEmpty()) {
            builder.append(name);
        } else {
            builder.append(email);
        }

        return builder.toString();
    }

    /**
     * Compare two contacts by emails only.
     * Case insensitive.
     *
     * @param contact Contact to compare
     * @return <code>true</code> if both contacts have the same email
     */
    @SuppressLint("DefaultLocale")
    public boolean isSameContactByEmail(NContact contact) {
        String otherContactEmail = contact.getEmail();
        String contactEmail = getEmail();

        // Lower-casing uses the default locale. A null email on either side gives false, even when
        // both are null.
        return otherContactEmail != null && contactEmail != null && otherContactEmail.toLowerCase().equals(contactEmail.toLowerCase());
    }

    /**
     * Compare two contacts lists.
     * Compare contacts from both lists by personID, name and email
     *
     * @param firstList First contacts list to compare
     * @param secondList Second contacts list to compare
     * @return <code>true</code> if both lists contains the same contacts
     */
    public static boolean isSameContactList(List<NContact> firstList, List<NContact> secondList) {

        // The same reference, including both lists null, counts as equal.
        if (firstList == secondList) {
            return true;
        }
        if (firstList == null || secondList == null) {
            return false;
        }
        if (firstList.size() != secondList.size()) {
            return false;
        }

        // Order is ignored. Membership uses equals, which compares person id, name and email. Each
        // contact must appear the same number of times in both lists.
        List<NContact> remaining = new LinkedList<>(secondList);
        for (NContact contact : firstList) {
            if (!remaining.remove(contact)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Test if the list contains contact by match with e-mail.
     * @param contactList List to search
     * @param needle Needle
     */
    public static boolean containsContactWithEmail(List<NContact> contactList, NContact needle) {
        // Matches by email case-insensitively via isSameContactByEmail. A null list throws
        // NullPointerException.
        for (NContact contact : contactList) {
            if (contact.isSameContactByEmail(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verify if contact represents valid email address.
     */
    public boolean isValid() {
        String email = getEmail();
        // The whole string must match Android's Patterns.EMAIL_ADDRESS. A null email is invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public String toString() {
        return "NContact(" + contactToString(this) + ")";
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields equals compares, so equal contacts get equal hashes.
        return Objects.hash(getPersonId(), getName(), getEmail());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NContact)) {
            return false;
        }

        NContact otherContact = (NContact) obj;

        // Requires the same person id plus equal names and equal emails. Two null names, or two
        // null emails, count as equal.
        return this.getPersonId() == otherContact.getPersonId()
                && !((this.getName() != null || otherContact.getName() != null) && !this.getName().equals(otherContact.getName()))
                && !((this.getEmail() != null || otherContact.getEmail() != null) && !this.getEmail().equals(otherContact.getEmail()));
    }
}
