/*
 * Concrete UiHelper with no members of its own, so it only inherits the static helpers.
 */
package cn.caltelio.antifraud;

public class DefaultUiHelper extends UiHelper {
}
