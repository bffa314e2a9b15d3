// holds a date together with its day number and the month lengths
// of its year, and contains methods for setting the date
// and moving it by a number of days.
public final class DateCursor {
	public CalendarDate currentDate = null; // the current date
	public CalendarDate lastDate = null;
	public int dayIndex = -1;
	public int yearStart = -1;
	public int offset = -3762;
	public int[] monthLengths = null; // days per month for current year.
	public boolean forward = false; // side of the reference date that dates are kept on
	public boolean frozen = false; // true for the reference cursor (its dates are not adjusted).

	/**
	 * Returns false if either conversion fails. Unless frozen, forward cursors are kept after the
	 * reference day and others at or before it.
	 */
	public final boolean moveTo(final CalendarDate date) {
		boolean result = DateConverter.fromDate(this, date) && HebrewCalendar.fillDate(this, dayIndex);
		if (result && !frozen) {
			int stateIndex = CalendarSetup.state.dayIndex;
			// a date on the wrong side of the reference date is moved next to it
			if ((dayIndex > stateIndex) != forward) {
				if (forward)
					stateIndex++;
				result = validate(stateIndex);
			}
		}
		return result;
	}

	/**
	 * The Hebrew fields are filled before the Gregorian ones, both from the same day number.
	 */
	private boolean validate(int dayIndex) {
		if (HebrewCalendar.fillDate(this, dayIndex) && DateConverter.fromDayNumber(this, dayIndex)) {
			return true;
		} else
			return false;
	}

	public final boolean moveBy(int amount) {
		return validate(dayIndex + amount);
	}
}
