package app.lyrical;

/** Output size and file name of one crop. */
public class CropInfo {
    public int height;
    public String fileName;
    public int width;

    public CropInfo(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }
}
