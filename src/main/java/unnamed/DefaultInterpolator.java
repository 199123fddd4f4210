package unnamed;

public final class DefaultInterpolator
  implements Interpolator
{
  /**
   * Works only on the span to - from, scaled by total and portion through FixedPoint.
   */
  public final int interpolate(int total, int portion, int from, int to)
  {
    return FixedPoint.scale(total, portion, to - from);
  }
}
