/*
 * Holds one verb: a plain name, an accented spelling, a flag choosing which of the two to show, a
 * sort position and a newness flag. A Verb is built from JSON, from explicit values or from a
 * Parcel, and writeToParcel writes its fields in the order the private Parcel constructor reads
 * them.
 */
package com.talveno.hoipolloilogoi.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.talveno.hoipolloilogoi.data.Database;

import org.json.JSONException;
import org.json.JSONObject;

public class Verb implements Parcelable {
    public static final String VERB_ID = "com.talveno.viceverba.VERB_ID";
    private String name;
    private String accentedName;
    private Boolean isAccented;
    private Integer sortOrder;
    private boolean isNew;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param sortOrder the sortOrder to set
     */
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getAccentedName() {
        return accentedName;
    }

    public void setAccentedName(String accentedName) {
        this.accentedName = accentedName;
    }

    public Boolean getIsAccented() {
        return isAccented;
    }

    public void setIsAccented(Boolean isAccented) {
        this.isAccented = isAccented;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getDisplayName() {
        // Requires isAccented to be set first, by the JSON or Parcel constructor or by
        // setIsAccented; true picks accentedName.
        return this.isAccented ? this.accentedName : this.name;
    }

    public boolean hasVoice(Context context){
        // Asks the Database singleton on every call; nothing is cached here.
        return Database.getInstance(context).getQueryParametersFor(this).hasVoice();
    }

    public Verb () {

    }

    public Verb (String jsonString) {
        // If a key is missing, the exception is only printed. Fields read before it keep their
        // values and later ones stay null: without IS_MACRON, both names are set but isAccented
        // and sortOrder are null.
        try {
            JSONObject obj = new JSONObject(jsonString);
            this.name = obj.getString("SHORT_NAME");
            this.accentedName = obj.getString("LONG_NAME");
            this.isAccented = obj.getBoolean("IS_MACRON");
            this.sortOrder = obj.getInt("SORT_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Verb (String name, String accentedName, int sortOrder) {
        this.name = name;
        this.accentedName = accentedName;
        this.sortOrder = sortOrder;
    }

    private Verb(Parcel in){
        name = in.readString();
        accentedName = in.readString();
        // A null isAccented was written as "null", which reads back as false.
        isAccented = Boolean.valueOf(in.readString());
        sortOrder = Integer.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString(){
        return "Verb{" +
                "name='" + name + '\'' +
                ", accentedName='" + accentedName + '\'' +
                ", isAccented=" + isAccented +
                ", sortOrder=" + sortOrder +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(accentedName);
        // sortOrder must be non-null, as "null" would fail Integer.valueOf when read back; isNew
        // is not written, so a parceled copy has it false.
        dest.writeString(String.valueOf(isAccented));
        dest.writeString(String.valueOf(sortOrder));
    }

    public static final Parcelable.Creator<Verb> CREATOR = new Parcelable.Creator<Verb>() {

        @Override
        public Verb createFromParcel(Parcel parcel) {
            return new Verb(parcel);
        }

        @Override
        public Verb[] newArray(int size) {
            return new Verb[size];
        }
    };
}
