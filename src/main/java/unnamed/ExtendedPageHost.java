/*
 * Page contract for rewriting action requests and text parameters and for clearing page data.
 */
package unnamed;

public interface ExtendedPageHost {
    ActionRequest getEQAction(ActionRequest actionRequest);

    TextParam getTextParam(TextParam textParam);

    void clearPageData();
}
