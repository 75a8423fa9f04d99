/*
 * Lists two file extensions, each stored with its leading dot and returned by toString;
 * tempFileName hands ".temp" and that extension to FileNameBuilder to build a temporary file name.
 */
package app.lyrical;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");
    public final String extension;

    private FileExtension(String extension) {
        this.extension = extension;
    }

    public String tempFileName() {
        return FileNameBuilder.newBuilder(".temp").append(toString()).toString();
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
