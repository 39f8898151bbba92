package unnamed;

/**
 * What a news parser gives back.
 */
public abstract class NewsResult {
}
