package unnamed;

public final class DefaultInterpolator
  implements Interpolator
{
  /**
   * Works only on the span to - from, scaled by time and duration through FixedPoint.
   */
  public final int interpolate(int time, int duration, int from, int to)
  {
    return FixedPoint.scale(time, duration, to - from);
  }
}
