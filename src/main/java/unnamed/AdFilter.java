/*
 * Single-method predicate that decides, per AdInfo, whether it passes a filter.
 */
package unnamed;

public interface AdFilter {
    boolean accept(AdInfo adInfo);
}
