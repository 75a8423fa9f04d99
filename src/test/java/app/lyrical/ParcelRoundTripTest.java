/*
 * Round-trips Parcelable values through a real Parcel under Robolectric and checks that their
 * fields, equality and hash code come back unchanged.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so rewinding to 0 lets the creator read from the
        // first byte.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    @Test
    public void commentFrameKeepsLanguageDescriptionAndText() {
        CommentFrame frame = new CommentFrame("eng", "lyrics", "la la");
        CommentFrame copy = roundTrip(frame, CommentFrame.CREATOR);
        assertEquals("eng", copy.language);
        assertEquals("lyrics", copy.description);
        // The copy is equal and has the same hash after the trip, so equals and hashCode agree
        // across it.
        assertEquals(frame, copy);
        assertEquals(frame.hashCode(), copy.hashCode());
    }

    @Test
    public void safeParcelRecordsReadBackTheirTaggedFields() {
        ParcelableRecord record = roundTrip(new ParcelableRecord("label", true, 7, null), ParcelableRecord.CREATOR);
        assertEquals("label", record.label);
        assertTrue(record.enabled);
        assertEquals(7, record.count);
        // A null field is written and read back as null instead of failing.
        assertNull(record.extra);
        Bundle extras = new Bundle();
        extras.putInt("k", 5);
        // Nested values, a ResultSource and a Bundle, come back as well.
        ParcelableResult result = roundTrip(new ParcelableResult("title", 99L, new ResultSource("web"), extras), ParcelableResult.CREATOR);
        assertEquals("title", result.title);
        assertEquals(99L, result.timestamp);
        assertEquals("web", result.source.name);
        assertEquals(5, result.extras.getInt("k"));
    }
}
