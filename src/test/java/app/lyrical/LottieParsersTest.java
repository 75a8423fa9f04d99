/*
 * Tests KeyframeParser and MediaTrackParser on small Lottie-style JSON strings. It checks a hold
 * keyframe, eased keyframes that share one cached interpolator, and a repeater-shaped track whose
 * offset keyframes get their end values from the keyframe that follows. All parses share one
 * composition, so the interpolator cache is visible across the second test's two parses.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieParsersTest {
    private final AnimationComposition composition = new AnimationComposition();

    private AnimationKeyframe<Float> keyframe(String json) throws JsonReadException {
        // Parses a single float keyframe at scale 1 against the shared composition.
        return KeyframeParser.parse(new JsonTokenReader(new StringReader(json)), composition, 1f, KeyframesReader.FLOAT, true);
    }

    @Test
    public void holdKeyframeKeepsItsStartValue() throws Exception {
        // With "h":1 the end value is the start value 3, not the 7 from "e", and the interpolator
        // is the shared linear one. The unknown "zz" object is skipped, and "t" gives a start
        // frame of 12.
        AnimationKeyframe<Float> keyframe = keyframe("{\"t\":12,\"s\":[3],\"e\":[7],\"h\":1,\"zz\":{\"q\":1}}");
        assertEquals(12f, keyframe.startFrame, 0f);
        assertEquals(3f, keyframe.startValue, 0f);
        assertEquals(3f, keyframe.endValue, 0f);
        assertSame(KeyframeParser.LINEAR_INTERPOLATOR, keyframe.interpolator);
    }

    @Test
    public void easedKeyframesShareOneCachedCurve() throws Exception {
        // The control points (0.4,0) and (0.6,1) form a curve symmetric about (0.5,0.5), so its
        // value at 0.5 is 0.5. "to":[1,2,3] gives pathControlPoint1 a y of 2.
        String json = "{\"t\":0,\"s\":[0],\"e\":[10],\"o\":{\"x\":[0.4],\"y\":[0]},\"i\":{\"x\":[0.6],\"y\":[1]},\"to\":[1,2,3]}";
        AnimationKeyframe<Float> first = keyframe(json);
        AnimationKeyframe<Float> second = keyframe(json);
        assertNotSame(KeyframeParser.LINEAR_INTERPOLATOR, first.interpolator);
        // Parsing the same curve twice returns the same interpolator instance.
        assertSame(first.interpolator, second.interpolator);
        assertEquals(0.5f, first.interpolator.getInterpolation(0.5f), 0.02f);
        assertEquals(2f, first.pathControlPoint1.y, 0f);
    }

    @Test
    public void repeaterReadsItsFieldsAndLinksKeyframes() throws Exception {
        JsonTokenReader reader = new JsonTokenReader(new StringReader("{\"nm\":\"Rep\",\"c\":{\"k\":3},"
                + "\"o\":{\"k\":[{\"t\":0,\"s\":[1]},{\"t\":10,\"s\":[4]}]},"
                + "\"tr\":{\"p\":{\"k\":[0,0]},\"so\":{\"k\":100}},\"hd\":false,\"ty\":\"rp\"}"));
        // The parser expects the reader to be inside the object already. The endObject call after
        // it confirms that every field was consumed up to the closing brace.
        reader.beginObject();
        MediaTrack track = MediaTrackParser.parse(reader, composition);
        reader.endObject();
        assertEquals("Rep", track.name);
        assertEquals(3f, track.copies.keyframes.get(0).startValue, 0f);
        List<AnimationKeyframe<Float>> offset = track.offset.keyframes;
        assertEquals(2, offset.size());
        // The first offset keyframe has no "e", so its end frame 10 and end value 4 come from the
        // next keyframe's "t" and "s".
        assertEquals(10f, offset.get(0).endFrame, 0f);
        assertEquals(4f, offset.get(0).endValue, 0f);
        // The transform keeps exactly the properties present in "tr", keyed by their JSON names.
        assertEquals(new HashSet<>(Arrays.asList("p", "so")), track.transform.properties.keySet());
        assertEquals(100f, track.transform.properties.get("so").keyframes.get(0).startValue, 0f);
        assertFalse(track.hidden);
    }
}
