package unnamed;

/**
 * Accelerates over the first quarter, moves at constant speed, then decelerates over the last quarter.
 */
final class EaseInterpolator implements Interpolator{
	/**
	 * Returns the offset from k, not an absolute value: 0 at i = 0 and l - k at i = j.
	 */
	public final int interpolate(int i, int j, int k, int l){
		int i1 = l - k;
		if(i == j)
			return i1;
		if(i == 0 || i1 == 0)
			return 0;
		// A quarter of j; j below 4 makes this 0, and the move is then linear with no l2.
		int j1 = j >> 2;
		int k1 = j - j1;
		long l1 = FixedPoint.toFixed(i1);
		long l2 = j1 == 0 ? 0 : (l1 / (long)(j - j1)) / (long)j1;
		int i2 = ((int)((l1 / (long)(j - j1) * (long)j1) >> 1));
		int j2 = ((int)(l1 / (long)(j - j1) * (long)(j - 2 * j1)));
		int k2;
		if(i < j1){
			long l3 = i * i;
			k2 = (int)(l3 * l2 >> 1);
		} else
		if(i < k1) {
			k2 = i2 + (int)((long)(i - j1) * (l1 / (long)(j - j1)));
		} else {
			int j3;
			long l4 = (j3 = i - k1) * j3;
			k2 = i2 + j2 + (int)((long)j3 * (l1 / (long)(j - j1))) + ((int)(l4 * -l2) >> 1);
		}
		return FixedPoint.fromFixed((long)k2);
	}
}
