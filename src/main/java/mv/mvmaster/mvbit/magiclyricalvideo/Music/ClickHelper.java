package mv.mvmaster.mvbit.magiclyricalvideo.Music;

/** Ad pacing hook on list taps; no ad ever fills, so a tap needs nothing more. */
public class ClickHelper {
    public static void onItemClick() {
    }
}
