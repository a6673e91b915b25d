/*
 * Describes one collectible imago: its identifiers, names for display and image lookup, ownership,
 * cost, profile text and an unlock requirement. Every field except unlockRequired is final and
 * fixed at construction. The class is Parcelable so an Imago can pass between Android components,
 * with the private parcel constructor and writeToParcel sharing one field order.
 */
package com.talveno.hoipolloilogoi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Imago implements Parcelable {
    private final String imagoId;
    private final String name;
    private final String imageName;
    private final String displayName;
    private final Boolean isOwned;
    private final String profile;
    private final int cost;
    /**
     * The public constructor never assigns this, so it holds 0 there; only the parcel constructor
     * gives it a stored value.
     */
    private int unlockRequired;

    public int getUnlockRequired() {
        return unlockRequired;
    }

    public String getProfile() {
        return profile;
    }

    /**
     * Takes displayName before imageName, while the parcel puts imageName third and displayName
     * last; the argument order here is independent of that.
     */
    public Imago(String imagoId,
                 String name,
                 String displayName,
                 String imageName,
                 Boolean isOwned,
                 int cost,
                 String profile) {
        this.imagoId = imagoId;
        this.name = name;
        this.displayName = displayName;
        this.imageName = imageName;
        this.isOwned = isOwned;
        this.cost = cost;
        this.profile = profile;
    }

    public String toString() {
        return "Imago{" +
                "imagoId='" + imagoId + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imageName='" + imageName + '\'' +
                ", isOwned=" + isOwned +
                ", profile=" + profile +
                '}';
    }

    public String getImagoId() {
        return imagoId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImageName() {
        return imageName;
    }

    public Boolean getIsOwned() {
        return isOwned;
    }

    public int getCost() {
        return cost;
    }

    /**
     * Reads in the same order writeToParcel writes: imagoId, name, imageName, isOwned as 1 or 0,
     * cost, profile, unlockRequired, then displayName. Reordering either side shifts every later
     * field.
     */
    private Imago(Parcel in) {
        this.imagoId = in.readString();
        this.name = in.readString();
        this.imageName = in.readString();
        this.isOwned = in.readInt() == 1;
        this.cost = in.readInt();
        this.profile = in.readString();
        this.unlockRequired = in.readInt();
        this.displayName = in.readString();
    }

    public static final Creator<Imago> CREATOR = new Creator<Imago>() {
        @Override
        public Imago createFromParcel(Parcel in) {
            return new Imago(in);
        }

        @Override
        public Imago[] newArray(int size) {
            return new Imago[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.getImagoId());
        parcel.writeString(this.getName());
        parcel.writeString(this.getImageName());
        // The boolean goes out as an int, 1 for owned and 0 otherwise, matching the == 1 check on
        // read.
        parcel.writeInt(this.getIsOwned() ? 1 : 0);
        parcel.writeInt(this.getCost());
        parcel.writeString(this.getProfile());
        parcel.writeInt(this.getUnlockRequired());
        parcel.writeString(this.getDisplayName());
    }
}
