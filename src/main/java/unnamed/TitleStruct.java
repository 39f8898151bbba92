package unnamed;

/**
 * The views a page puts in the title bar.
 */
public class TitleStruct {
}
