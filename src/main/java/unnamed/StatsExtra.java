package unnamed;

/**
 * Extra fields of a behaviour event; the project's calls send none.
 */
public class StatsExtra {
}
