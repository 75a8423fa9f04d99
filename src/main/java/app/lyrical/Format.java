/*
 * An immutable description of a track's media, made only through two factories: image formats
 * carry codecs, bitrate, selection flags, init data and DRM data, and audio formats carry channel
 * count and sample rate.
 */
package app.lyrical;

import java.util.Collections;
import java.util.List;

/** Describes a track's media. Unset numbers are -1. */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final String language;
    public final int bitrate;
    public final int selectionFlags;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final Object drmInitData;

    private Format(String id, String mime, String codecs, int bitrate, int selectionFlags, int channelCount,
            int sampleRate, List<byte[]> initData, String language, Object drmInitData) {
        this.id = id;
        this.sampleMimeType = mime;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.selectionFlags = selectionFlags;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        // Null init data becomes an empty list, so readers can iterate it without a null check.
        this.initializationData = initData == null ? Collections.<byte[]>emptyList() : initData;
        this.language = language;
        this.drmInitData = drmInitData;
    }

    public static Format createImageSampleFormat(String id, String mime, String codecs, int bitrate,
            int selectionFlags, List<byte[]> initData, String language, Object drmInitData) {
        // Image formats have no audio properties, so channel count and sample rate are -1.
        return new Format(id, mime, codecs, bitrate, selectionFlags, -1, -1, initData, language, drmInitData);
    }

    public static Format createAudioSampleFormat(String id, String mime, int channels, int sampleRate, String language) {
        // Audio formats leave bitrate -1, selection flags 0, and codecs and DRM data null; init
        // data becomes an empty list.
        return new Format(id, mime, null, -1, 0, channels, sampleRate, null, language, null);
    }
}
