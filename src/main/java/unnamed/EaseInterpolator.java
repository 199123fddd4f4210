package unnamed;

/**
 * Accelerates over the first quarter, moves at constant speed, then decelerates over the last quarter.
 */
final class EaseInterpolator implements Interpolator{
	/**
	 * Returns the offset from the start value, not an absolute value: 0 at time 0 and to - from at time = duration.
	 */
	public final int interpolate(int time, int duration, int from, int to){
		int change = to - from;
		if(time == duration)
			return change;
		if(time == 0 || change == 0)
			return 0;
		// A quarter of duration; duration below 4 makes this 0, and the move is then linear with no acceleration.
		int quarter = duration >> 2;
		int decelStart = duration - quarter;
		long fixedChange = FixedPoint.toFixed(change);
		long acceleration = quarter == 0 ? 0 : (fixedChange / (long)(duration - quarter)) / (long)quarter;
		int accelDistance = ((int)((fixedChange / (long)(duration - quarter) * (long)quarter) >> 1));
		int cruiseDistance = ((int)(fixedChange / (long)(duration - quarter) * (long)(duration - 2 * quarter)));
		int position;
		if(time < quarter){
			long timeSquared = time * time;
			position = (int)(timeSquared * acceleration >> 1);
		} else
		if(time < decelStart) {
			position = accelDistance + (int)((long)(time - quarter) * (fixedChange / (long)(duration - quarter)));
		} else {
			int decelTime;
			long decelTimeSquared = (decelTime = time - decelStart) * decelTime;
			position = accelDistance + cruiseDistance + (int)((long)decelTime * (fixedChange / (long)(duration - quarter))) + ((int)(decelTimeSquared * -acceleration) >> 1);
		}
		return FixedPoint.fromFixed((long)position);
	}
}
