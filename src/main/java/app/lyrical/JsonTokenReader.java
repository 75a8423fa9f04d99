package app.lyrical;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/** A lenient JSON token reader for the animation parsers; read errors become JsonReadException. */
public final class JsonTokenReader {
    private final JsonReader in;

    public JsonTokenReader(Reader reader) {
        in = new JsonReader(reader);
        in.setLenient(true);
    }

    /** Names in the order that selectName numbers them. */
    public static final class Options {
        final List<String> names;

        private Options(List<String> names) {
            this.names = names;
        }

        public static Options of(String... names) {
            return new Options(Arrays.asList(names));
        }
    }

    private interface Step<T> {
        T run() throws IOException;
    }

    private static <T> T call(Step<T> step) throws JsonReadException {
        try {
            return step.run();
        } catch (IOException e) {
            throw new JsonReadException(e.getMessage(), e);
        }
    }

    public void beginObject() throws JsonReadException {
        call(() -> { in.beginObject(); return null; });
    }

    public void endObject() throws JsonReadException {
        call(() -> { in.endObject(); return null; });
    }

    public void beginArray() throws JsonReadException {
        call(() -> { in.beginArray(); return null; });
    }

    public void endArray() throws JsonReadException {
        call(() -> { in.endArray(); return null; });
    }

    public void skipValue() throws JsonReadException {
        call(() -> { in.skipValue(); return null; });
    }

    public boolean hasNext() throws JsonReadException {
        return call(in::hasNext);
    }

    public JsonToken peek() throws JsonReadException {
        return call(in::peek);
    }

    public String nextName() throws JsonReadException {
        return call(in::nextName);
    }

    /** Reads the next name and gives its index in options, or -1 when it is not there. */
    public int selectName(Options options) throws JsonReadException {
        return options.names.indexOf(nextName());
    }

    public String nextString() throws JsonReadException {
        return call(in::nextString);
    }

    /** A number counts as true when it is not 0. */
    public boolean nextBoolean() throws JsonReadException {
        return call(() -> in.peek() == JsonToken.NUMBER ? in.nextDouble() != 0 : in.nextBoolean());
    }

    public double nextDouble() throws JsonReadException {
        return call(in::nextDouble);
    }

    /** Reads a number and drops its fraction, so 1.0 reads as 1. */
    public int nextInt() throws JsonReadException {
        return (int) nextDouble();
    }
}
