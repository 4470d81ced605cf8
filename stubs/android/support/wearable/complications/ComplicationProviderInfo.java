package android.support.wearable.complications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for ComplicationProviderInfo of the Wear support library: the provider the user chose,
 * as the provider chooser of the host returns it.
 */
public class ComplicationProviderInfo implements Parcelable {
    public final String providerName;

    public ComplicationProviderInfo(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the library's class, this carries no app name, icon or type.
        dest.writeString(providerName);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            return new ComplicationProviderInfo(source.readString());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
