package cc.drarirel.p2p;

/**
 * Answer of a record-summary query: one entry per day of the queried range, 1 where the SD card
 * holds recordings of that day.
 */
public class RecordCalendar {
	/**
	 * 31 entries, enough for the longest month. The live array is returned, so it is filled in
	 * place.
	 */
	private final int[] daySummary = new int[31];

	public int[] getDaySummary() {
		return daySummary;
	}
}
