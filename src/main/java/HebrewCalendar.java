public final class HebrewCalendar {
	private static int lastDayNumber;
	private static int lastParts;

	// Compute the structure of a hebrew month/year and set it up
	public static boolean fillDate(DateCursor cursor, int dayNumber) {
		if (dayNumber <= 0)
			return false;
		// 6940 days per 19 years is only a first estimate; the loops below correct it with exact
		// new-year days.
		int cycles = (dayNumber - 1) / 6940; // 19-year units
		int years = cycles * 19;
		int day = cycles * 6940 + 1; // starting day of current 19-year unit

		while (day < dayNumber) {
			day += isLeapYear(years) ? 384 : 354;
			years++;
		}

		// move to the first year that doesn't start before dayNumber,
		// and step back if it starts after it.
		int yearStartDay;
		while ((yearStartDay = newYearDay(years)) < dayNumber)
			years++;
		if (yearStartDay > dayNumber)
			years--;

		// On either false return the cursor is left unchanged. The cap keeps day sums in int:
		// 5,000,000 years is about 61.8 million months, times 29 about 1.79 billion.
		if (years <= 0 || years > 5000000)
			return false;

		// Month lengths are rebuilt only when the year changes.
		if (cursor.currentDate == null || years != cursor.currentDate.year) {
			int start = newYearDay(years);
			int yearLen = newYearDay(years + 1) - start;
			// Regular years have 353 to 355 days and leap years 383 to 385.
			boolean leap = yearLen > 356;
			int[] lengths = new int[leap ? 13 : 12];
			cursor.yearStart = start;
			cursor.monthLengths = lengths;
			for (int i = 0; i < 12;) {
				lengths[i++] = 30;
				lengths[i++] = 29;
			}
			if (leap) {
				lengths[11] = 30;
				lengths[12] = 29;
				yearLen -= 384;
			} else
				yearLen -= 354;
			// Example: a 383-day leap year gives -1, so month 8 drops to 29 days; a 355-day year
			// gives +1 and month 7 gets 30.
			if (yearLen < 0)
				lengths[8]--;
			else if (yearLen > 0)
				lengths[7]++;
		}

		int[] monthLengths = cursor.monthLengths;
		int numMonths = monthLengths.length;
		int totalDays = dayNumber - cursor.yearStart;
		int currentMonth = 6; // tishrei
		int monthLength;
		// Months are indexed from 0, but the year starts at month 6 and wraps after the last
		// month.
		while (totalDays >= (monthLength = monthLengths[currentMonth])) {
			totalDays -= monthLength;
			if (++currentMonth >= numMonths)
				currentMonth = 0;
		}
		cursor.dayIndex = dayNumber;
		cursor.currentDate = new CalendarDate(totalDays + 1, currentMonth, years);
		return true;
	}

	private static boolean isLeapYear(int years) {
		// True for years 3, 6, 8, 11, 14, 17 and 19 of each cycle; year 3 gives 22 % 19 = 3.
		return (7 * years + 1) % 19 < 7;
	}

	private static int newYearDay(int years) {
		int y = years - 1;
		int numCycles = y / 19; // 19-year cycles so far
		int partialCycles = y % 19;
		// Example: year 20 gives y = 19 and 235 months.
		int months = numCycles * 235 + partialCycles * 12 + (partialCycles * 7 + 1) / 19; // months elapsed
		int high = months / 25920;
		// Times are in parts, 25920 per day. Splitting months keeps the multiply by 13753 within
		// int, and 5604 parts is 5 hours 204 parts.
		int composite = (months % 25920) * 13753 + 5604;
		int day = months * 29 + high * 13753 + composite / 25920 + 1;
		int partOfDay = composite % 25920;
		lastDayNumber = day;
		lastParts = partOfDay;
		int w = day % 7; // weekday
		// postponement rules #1 and #2
		if (partOfDay >= 19440 // postponement 1, for hours 18 or later.
				|| (w == 2 && partOfDay >= 9924 && !isLeapYear(years)) // postponement 2: 9 hours, 204 parts and above.
				|| (w == 1 && partOfDay >= 16789 && isLeapYear(years - 1))) { // postponement 2 second rule: 15 hours, 589 parts and above.
			day++;
			w = day % 7; // weekday
		}
		// postponement rules #3 and #4: the new year may not fall on these weekdays
		if (w == 0 || w == 3 || w == 5)
			day++;
		return day;
	}
}
