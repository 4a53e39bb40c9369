/*
 * Holds one store's record, with names and categories kept in Korean, English and Chinese.
 * getName, setName and getCategory pick the field that matches the language of
 * Strings.getLocale(): English, then Chinese, and otherwise Korean. The item is Parcelable, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, with the
 * coordinate sent as two doubles.
 */
package com.elravia.beacon.app.v4sdfs;

import java.util.Locale;

import android.os.Parcel;
import android.os.Parcelable;

import com.dw.overlay.geo.Coordinate;
import com.elravia.beacon.app.v4sdfs.lang.Strings;

public class StoreItem implements Parcelable {

	public String id;
	public String ufid;
	public String schCode;
	public String floor;
	public String krName;
	public String engName;
	public String chnName;
	public String krCategory;
	public String engCategory;
	public String chnCategory;
	public String chosung;
	public String xPos;
	public String yPos;
	public String mid;
	public String iconName;
	public Coordinate coordinate;
	public int markerIndex;
	public boolean isStartPoint;

	public static final int LANGUAGE_TYPE_KR = 0;
	public static final int LANGUAGE_TYPE_ENG = 1;
	public static final int LANGUAGE_TYPE_CHN = 2;

	public StoreItem() {

	}

	/**
	 * Copies the single name into all three language fields, so getName returns it whatever the
	 * locale is.
	 */
	public StoreItem(final String chnName, final String iconName) {
		this.krName = chnName;
		this.engName = chnName;
		this.chnName = chnName;
		this.iconName = iconName;
	}

	public StoreItem(final String schCode) {
		this.schCode = schCode;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later value. markerIndex is not read, so it comes back as 0. coordinate
	 * is always non-null afterwards.
	 */
	public StoreItem(final Parcel in) {
		this.id = in.readString();
		this.ufid = in.readString();
		this.schCode = in.readString();
		this.floor = in.readString();
		this.krName = in.readString();
		this.engName = in.readString();
		this.chnName = in.readString();
		this.krCategory = in.readString();
		this.engCategory = in.readString();
		this.chnCategory = in.readString();
		this.chosung = in.readString();
		this.xPos = in.readString();
		this.yPos = in.readString();
		this.mid = in.readString();
		this.iconName = in.readString();
		this.isStartPoint = in.readInt() != 0;
		double x = in.readDouble();
		double y = in.readDouble();
		this.coordinate = new Coordinate(x, y);
	}

	public String getName() {
		// The language check is a prefix match on the locale's language code, so any English
		// locale picks engName, and any language other than English or Chinese falls through to
		// krName.
		if (Strings.getLocale().getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
			return getName(LANGUAGE_TYPE_ENG);
		} else if (Strings.getLocale().getLanguage().startsWith(Locale.CHINESE.getLanguage())) {
			return getName(LANGUAGE_TYPE_CHN);
		}

		return getName(LANGUAGE_TYPE_KR);
	}

	/**
	 * An unknown type falls back to krName.
	 */
	public String getName(final int type) {
		switch (type) {
		case LANGUAGE_TYPE_KR:
			return this.krName;
		case LANGUAGE_TYPE_ENG:
			return this.engName;
		case LANGUAGE_TYPE_CHN:
			return this.chnName;
		default:
			return this.krName;
		}
	}

	/**
	 * Despite the parameter name, the value goes into the field for the current locale's language:
	 * engName, chnName or krName.
	 */
	public void setName(String engName) {
		if (Strings.getLocale().getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
			this.engName = engName;
		} else if (Strings.getLocale().getLanguage().startsWith(Locale.CHINESE.getLanguage())) {
			this.chnName = engName;
		} else {
			this.krName = engName;
		}
	}

	public String getCategory() {
		if (Strings.getLocale().getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
			return getCategory(LANGUAGE_TYPE_ENG);
		} else if (Strings.getLocale().getLanguage().startsWith(Locale.CHINESE.getLanguage())) {
			return getCategory(LANGUAGE_TYPE_CHN);
		}

		return getCategory(LANGUAGE_TYPE_KR);
	}

	/**
	 * An unknown type falls back to krCategory.
	 */
	public String getCategory(final int type) {
		switch (type) {
		case LANGUAGE_TYPE_KR:
			return this.krCategory;
		case LANGUAGE_TYPE_ENG:
			return this.engCategory;
		case LANGUAGE_TYPE_CHN:
			return this.chnCategory;
		default:
			return this.krCategory;
		}
	}

	public String getChosung() {
		return this.chosung;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, int flag) {
		dest.writeString(this.id);
		dest.writeString(this.ufid);
		dest.writeString(this.schCode);
		dest.writeString(this.floor);
		dest.writeString(this.krName);
		dest.writeString(this.engName);
		dest.writeString(this.chnName);
		dest.writeString(this.krCategory);
		dest.writeString(this.engCategory);
		dest.writeString(this.chnCategory);
		dest.writeString(this.chosung);
		dest.writeString(this.xPos);
		dest.writeString(this.yPos);
		dest.writeString(this.mid);
		dest.writeString(this.iconName);
		dest.writeInt(this.isStartPoint ? 1 : 0);
		// A null coordinate is written as -1, -1, so the receiving side gets Coordinate(-1, -1)
		// rather than null.
		double x = coordinate == null ? -1 : coordinate.getX();
		double y = coordinate == null ? -1 : coordinate.getY();
		dest.writeDouble(x);
		dest.writeDouble(y);
	}

	/**
	 * Lets Android rebuild StoreItem objects from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<StoreItem> CREATOR = new Parcelable.Creator<StoreItem>() {
		@Override
		public StoreItem createFromParcel(final Parcel in) {
			return new StoreItem(in);
		}

		@Override
		public StoreItem[] newArray(final int size) {
			return new StoreItem[size];
		}
	};

}
