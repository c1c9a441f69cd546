/*
 * Base Vector for typed record lists that also implements c and Parcelable. Subclasses give an
 * element name and class; the add overrides clear isPlaceholder, d() reports 1 while it is set,
 * and the parcel form is the count, each entry, then the flag.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

import a.a.b.c;
import a.a.b.j;

import java.util.Collection;
import java.util.Vector;

public abstract class LiteralArrayVector extends Vector implements c, Parcelable {

	// set until an entry is added explicitly; while set, a single property is reported
	private boolean isPlaceholder = true;
	
	protected abstract String getElementName();
	protected abstract Class getElementClass();
	
	@Override
	public final void a(int index, j propInfo) {
		propInfo.h = getElementName();
		propInfo.l = getElementClass();
	}
	
	@Override
	public final void a(int index, Object item) {
		if (isPlaceholder) {
			addParcelable((Parcelable) item);
			isPlaceholder = true;
		}
		else {
			try { set(index, (Parcelable) item); }
			catch (ArrayIndexOutOfBoundsException e) { addParcelable((Parcelable) item); }
		}
	}
	
	@Override
	public final Object a(int index) {
		Object result = null;
		try { result = get(index); }
		catch (ArrayIndexOutOfBoundsException e) {}
		return result;
	}
	
	public final void markModified() { isPlaceholder = false; }
	/**
	 * Example: a new list reports 1 with size 0; after add(x) and add(y) it reports 2.
	 */
	@Override
	public final int d() { return isPlaceholder ? 1 : size(); }

	/**
	 * Appends to any existing entries, then reads the trailing flag, which overrides the false set
	 * by addParcelable.
	 */
	public final void loadFromParcel(Parcel parcel) {
		final int len = parcel.readInt();
		for (int i = 0; i < len; i++) {
			addParcelable(parcel.readParcelable(getElementClass().getClassLoader()));
		}
		isPlaceholder = (parcel.readInt() == 1);
	}
	
	public final boolean addParcelable(Parcelable parcelable) {
		isPlaceholder = false;
		return super.add(parcelable);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(size());
		for (Parcelable entry: (Iterable<Parcelable>) this) dest.writeParcelable(entry, 0);
		dest.writeInt(isPlaceholder ? 1 : 0);
	}

	@Override
	public void add(int location, Object object) {
		Parcelable parcelable = (Parcelable) object;
		isPlaceholder = false;
		super.add(location, parcelable);
	}

	@Override
	public boolean add(Object object) {
		return addParcelable((Parcelable) object);
	}

	@Override
	public boolean addAll(int location, Collection collection) {
		isPlaceholder = false;
		return super.addAll(location, collection);
	}

	@Override
	public boolean addAll(Collection collection) {
		isPlaceholder = false;
		return super.addAll(collection);
	}

	@Override
	public void addElement(Object object) {
		Parcelable parcelable = (Parcelable) object;
		isPlaceholder = false;
		super.addElement(parcelable);
	}
	
}
