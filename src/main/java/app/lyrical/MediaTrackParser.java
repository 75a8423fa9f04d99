/*
 * Reads the fields of one JSON object into a MediaTrack until the reader has none left.
 */
package app.lyrical;

public class MediaTrackParser {


	/**
	 * The array order fixes the index selectName returns: nm is 0, c is 1, o is 2, tr is 3 and hd
	 * is 4.
	 */
	public static JsonTokenReader.Options FIELD_NAMES = JsonTokenReader.Options.of("nm", "c", "o", "tr", "hd");


	public static MediaTrack parse(JsonTokenReader reader, AnimationComposition composition) throws JsonReadException {

		String name = null;
		AnimatableValue copies = null;
		AnimatableValue offset = null;
		Transform transform = null;
		boolean hd = false;
		while (reader.hasNext()) {
			switch(reader.selectName(FIELD_NAMES)) {
				case 0:
					name = reader.nextString();
					break;
				case 1:
					copies = Codecs.parseValue(reader, composition, false);
					break;
				case 2:
					offset =  Codecs.parseValue(reader, composition, false);
					break;
				case 3:
					transform = TransformParser.parse(reader, composition);
					break;
				case 4:
					hd = reader.nextBoolean();
					break;
				// Unknown keys are skipped to keep the reader aligned, and absent keys leave null
				// or false in the result.
				default:
					reader.skipValue();
			}
		}

		return new MediaTrack(name, copies, offset, transform, hd);
	}

}
