package unnamed;

import android.view.View;

/**
 * What a page puts in the title bar: a title and a view on the right.
 */
public class TitleStruct {
    public String title;
    public View rightView;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRightView(View view) {
        rightView = view;
    }
}
