/*
 * Picks one of three easing curves for a progress value according to a mode: 0 in, 1 out, 2
 * in-out.
 */
package cn.caltelio.antifraud;

public abstract class EasingFunction {
  /**
   * Static, so every instance shares one mode.
   */
  private static int state;

  protected abstract float easeIn(float progress);

  protected abstract float easeOut(float progress);

  protected abstract float easeInOut(float progress);

  public float ease(float progress) {
    if (state == 0) {
      return easeIn(progress);
    } else if (state == 1) {
      return easeOut(progress);
    } else if (state == 2) {
      return easeInOut(progress);
    } else {
      return 1;
    }
  }

  public int getState() { return state; }
  public void setState(int state) { EasingFunction.state = state; }
}
