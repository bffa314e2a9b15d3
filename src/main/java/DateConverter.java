/**
 * Converts between SimpleDate and day numbers. Dates up to and including
 * AppSettings.gregorianChange are Julian, later ones Gregorian, and all are Julian when julianOnly
 * is set.
 */
public final class DateConverter {
   // Offset between the program's day numbers and the internal day count.
   private static final int DATE_OFFSET = 87573;

   /**
    * Shared and mutated: yearLength rewrites February, so entry 1 holds only for the year last
    * passed in, and calls must not overlap.
    */
   private static int[] monthLengths = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

   static boolean fromDate(DateState state, SimpleDate date) {
      boolean gregorian;
      if (state.julianOnly) {
         gregorian = false;
      } else {
         int t;
         SimpleDate change = AppSettings.gregorianChange.date;
         // Dates after the calendar change are Gregorian.
         if ((t = date.year - change.year) != 0 ? t > 0 : (t = date.month - change.month) != 0 ? t > 0 : date.day - change.day > 0) {
            gregorian = true;
         } else {
            gregorian = false;
         }
      }
      final int y, i;
      if (date.year > 4999999 || (y = date.year) < state.minYear) return false;
      
      // Check the month and the day.
      final int m, d;
      // The day is clamped rather than rejected, so 31 in a 30-day month becomes 30 and is written
      // back into date.
      if ((m = date.month) < 0 || (d = date.day) <= 0) return false;

      // Set the number of days in February for this year and
      // clamp the day of month.
      yearLength(y + 4000, gregorian);
      final int day = Math.min(d, monthLengths[m]);
      date.day = day;

      // Count the days up to this date.
      int dy = daysBeforeYear(y + 4000, gregorian);
      int j;
      for (j = m - 1; j >= 0; j--) dy += monthLengths[j];
      dy += day - 1;

      if ((i = dy - DATE_OFFSET) < 0 || i >= 1826234106) return false;

      // Return the requested information.
      state.date = date;
      state.dayNumber = i;
      state.gregorian = gregorian;
      return true;
   }

   static boolean toDate(DateState state, int day) {
      boolean gregorian;
      // The change day itself is Julian, matching fromDate.
      if (state.julianOnly || day <= AppSettings.gregorianChange.dayNumber) {
         gregorian = false;
      } else {
         gregorian = true;
      }
      int d = day + DATE_OFFSET;

      // Estimate the year from the day count.
      int i = 0;
      if (gregorian) {
         // This removes the +32 that daysBeforeYear adds for Gregorian years. 146097 days make 400
         // Gregorian years, 36524 make 100, and 1461 make four Julian years.
         d -= 32;
         i += (d / 146097) * 400;
         i += (d % 146097 / 36524) * 100;
         d = d % 146097 % 36524;
      }
      i += (d / 1461) * 4;
      i += d % 1461 / 365 * 365;

      // Back up a year if necessary.
      d = daysBeforeYear(i, gregorian);
      while (d > day + DATE_OFFSET) {
         i--;
         d -= yearLength(i, gregorian);
      }

      // Figure out which year this is.
      int len;
      while ((len = yearLength(i, gregorian)) + d <= day + DATE_OFFSET) {
         i++;
         d += len;
      }
      // Zero-based day within year i, then within its month.
      int dayInMonth = day + DATE_OFFSET - d;

      // Remove the year offset.
      i -= 4000;
      if (i > 4999999 || i < state.minYear) return false;

      // See which month this is.
      int month;
      // Uses February as set by the last yearLength(i) call in the loop above.
      for (month = 0; dayInMonth >= monthLengths[month]; month++) {
         dayInMonth -= monthLengths[month];
      }

      // Return the requested information.
      state.dayNumber = day;
      // Day is stored one-based and month zero-based.
      state.date = new SimpleDate(dayInMonth + 1, month, i);
      state.gregorian = gregorian;
      return true;
   }

   private static int daysBeforeYear(int year, boolean isGregorian) {
      final int y = year - 1;
      // In the Julian calendar, year 5 gives 4*365 + 1 = 1461.
      int result = (y * 365) + (y / 4);
      if (isGregorian) {
         // Gregorian years drop the century leap days not divisible by 400.
         result += (y / 400) - (y / 100) + 32;
      }
      return result;
   }

   /**
    * As a side effect, this sets February in monthLengths to 28 or 29.
    */
   private static int yearLength(int year, boolean isGregorian) {
      // Tabulate the days in February this year.
      boolean isLeapYear = (year % 4 == 0);
      // 4000 is a multiple of 400, so the shifted years get the same leap result, with 1900 common
      // and 2000 leap.
      if (isGregorian && year % 100 == 0 && year % 400 != 0) isLeapYear = false;
      if (isLeapYear) {
         monthLengths[1] = 29;
         return 365 + 1;
      }
      monthLengths[1] = 28;
      return 365;
   }
}
