/*
 * Adds readFromParcel to IData so an object can refill its own fields from a Parcel.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;

public interface IParserData extends IData {
    public void readFromParcel(Parcel in);
}
