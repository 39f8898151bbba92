/*
 * The lifecycle calls PageStackManager makes on a page or dialog view: onPageFinishInflate and
 * then parseRuntimeParam after inflating, onForeground when the view comes to the front, and
 * onBackground and then onRemove before it is taken out.
 */
package unnamed;

/**
 * A page that the UI manager inflates, hands its param and runs through its lifecycle.
 */
public interface PageComponent {
    void onPageFinishInflate();

    void parseRuntimeParam(RuntimeParam param);

    void onForeground();

    void onBackground();

    void onRemove();

    void onActivity();

    void lock();

    void unlock();

    int OnNotifyProcess(String content);
}
