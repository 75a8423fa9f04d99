package mv.mvmaster.mvbit.Mbit.magicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The expand/collapse arrow of a picker's panel; only shown. */
public class New_MbitExpandIconView extends View {
    public New_MbitExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
