/*
 * Checks three serialization paths. The first is VideoInfo's JCE writeTo and readFrom through
 * UTF-8 streams, with a byte-for-byte rewrite as the equality check. The second is
 * ParcelableObject's parcel write and its static creator, swapped for a time for one that builds
 * Shelf. The third is the decoder refusing a field whose wire type differs from the one VideoInfo
 * reads.
 */
package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.core.model.ParcelableObject;
import com.tencent.qqlive.core.model.ParcelableObject2;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {
    private static byte[] write(VideoInfo v) {
        JceOutputStream os = new JceOutputStream();
        // Both directions use UTF-8, so the Chinese title has the same bytes when written and when
        // read.
        os.setServerEncoding("UTF-8");
        v.writeTo(os);
        return os.toByteArray();
    }

    private static VideoInfo read(byte[] bytes) {
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding("UTF-8");
        VideoInfo v = new VideoInfo();
        v.readFrom(is);
        return v;
    }

    /** A record written and read back comes back equal, its tag lists and wide numbers included. */
    @Test
    public void aRecordWrittenAndReadBackComesBackEqual() {
        VideoInfo v = new VideoInfo();
        v.c_cover_id = "cover 1";
        v.c_title = "标题";
        v.viewTime = 70000;
        v.operate = -3;
        v.sort = 300;
        // A null string field must come back null, not as an empty string.
        v.topic_id = null;
        SquareTag tag = new SquareTag();
        tag.strPicUrl = "http://localhost/t.png";
        tag.width = 120;
        v.squareTags = new ArrayList<>();
        v.squareTags.add(tag);
        v.ottTags = new ArrayList<>();
        // An OttTagImage holding only default values must still count as one list entry after the
        // round trip.
        v.ottTags.add(new OttTagImage());

        byte[] bytes = write(v);
        VideoInfo back = read(bytes);

        // Writing the read-back record again and comparing bytes checks every field at once,
        // including those not asserted one by one below.
        assertArrayEquals(bytes, write(back));
        assertEquals("标题", back.c_title);
        assertEquals(70000, back.viewTime);
        assertEquals(-3, back.operate);
        assertNull(back.topic_id);
        assertEquals(120, back.squareTags.get(0).width);
        assertEquals(0, back.squareTags.get(0).height);
        assertEquals(1, back.ottTags.size());
    }

    /** A model that the shared creator reads back from a parcel. */
    public static class Shelf extends ParcelableObject {
        public List<Point> points;
        public int count;
    }

    /** A model written to a parcel and read back keeps its list and its other fields. */
    @Test
    public void aModelWrittenToAParcelComesBackWithItsList() {
        // The creator is a static field of ParcelableObject, so the old one is saved here and
        // restored in finally, which keeps Shelf's creator from leaking into other tests.
        Parcelable.Creator<?> channels = ParcelableObject.creator;
        ParcelableObject.creator = new ParcelableObject2<>(Shelf.class);
        try {
            Shelf shelf = new Shelf();
            shelf.points = new ArrayList<>(Arrays.asList(new Point(1, 2), new Point(3, 4)));
            shelf.count = 7;
            Parcel parcel = Parcel.obtain();
            shelf.writeToParcel(parcel, 0);
            // Rewinds the parcel so that the creator reads from the first written value.
            parcel.setDataPosition(0);
            Shelf back = (Shelf) ParcelableObject.creator.createFromParcel(parcel);
            assertEquals(shelf.points, back.points);
            assertEquals(7, back.count);
        } finally {
            ParcelableObject.creator = channels;
        }
    }

    /** A field that holds another type than the structure reads there is refused. */
    @Test(expected = JceDecodeException.class)
    public void aFieldOfAnotherTypeIsRefused() {
        JceOutputStream os = new JceOutputStream();
        // A string is written under tag 16, and the test relies on VideoInfo's readFrom expecting
        // a numeric field there, so reading must throw JceDecodeException.
        os.write("not a number", 16);
        read(os.toByteArray());
    }
}
