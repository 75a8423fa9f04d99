package app.lyrical;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends BaseParcelable {
	/**
	 * Parcelable needs this static creator to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();
	public String title;
	public long timestamp;
	public ResultSource source;
	public Bundle extras;

	public ParcelableResult(String title, long timestamp, ResultSource source, Bundle extras)
	{
		this.title = title;
		this.timestamp = timestamp;
		this.source = source;
		this.extras = extras;
	}

	// Fields are written by number inside a header that is closed at the end
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// endHeader needs this returned position to close the header.
		int start = Preconditions.beginHeader(out);
		// Readers match fields by these numbers 1 to 4, so they must stay stable.
		Preconditions.writeString(out, 1, title, false);
		Preconditions.writeLong(out, 2, timestamp);
		Preconditions.writeParcelable(out, 3, source, flags, false);
		Preconditions.writeBundle(out, 4, extras, false);
		Preconditions.endHeader(out, start);
	}
}
