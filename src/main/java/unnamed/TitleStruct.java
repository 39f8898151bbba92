/*
 * A page fills this mutable holder to describe its title bar. Every field starts as null, and each
 * setter only assigns.
 */
package unnamed;

import android.view.View;

/**
 * What a page puts in the title bar: a title or a middle view, and a view on the right.
 */
public class TitleStruct {
    public String title;
    public View middleView;
    public View rightView;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMiddleView(View view) {
        middleView = view;
    }

    public void setRightView(View view) {
        rightView = view;
    }
}
