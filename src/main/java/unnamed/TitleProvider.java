/*
 * Implemented by pages that supply their own title bar content and choose whether the bottom bar
 * shows.
 */
package unnamed;

/**
 * A page's title bar and whether the bottom bar shows under it.
 */
public interface TitleProvider {
    TitleStruct getTitleStruct();

    boolean getBottomVisiable();
}
