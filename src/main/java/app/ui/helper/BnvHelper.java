package app.ui.helper;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * BottomNavigationView helpers.
 */
public class BnvHelper {

    /**
     * Every item keeps its label and its place, whatever the number of items (no "shifting"
     * animation that hides the labels of unselected items).
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
