package app.lyrical;

/** A lyrical song category of one language, as Get_Category_Magical.php lists it. */
public class Category {
    public int id;
    public String name;
    public String icon;
    public String colorCode;

    public Category(int id, String name, String icon, String colorCode) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.colorCode = colorCode;
    }
}
