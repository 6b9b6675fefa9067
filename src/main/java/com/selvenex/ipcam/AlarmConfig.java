package com.selvenex.ipcam;

import java.io.Serializable;

/**
 * Alarm settings of a camera: status 1 = armed on the weekly schedule, 0 = armed always, other =
 * off; the schedule holds 3 values per weekday (Sunday first), in the cameras' CGI encoding.
 */
public class AlarmConfig implements Serializable {
	/**
	 * -1 until set, so an unset config counts as off.
	 */
	private int status = -1;
	/**
	 * day 0..6 and index 0..2; anything else throws ArrayIndexOutOfBoundsException.
	 */
	private final int[][] schedule = new int[7][3];

	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getSchedule(int day, int index) { return schedule[day][index]; }
	public void setSchedule(int day, int index, int value) { schedule[day][index] = value; }
}
