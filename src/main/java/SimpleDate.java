/**
 * Mutable holder of day, month and year; the three-argument constructor takes them in that order.
 */
public final class SimpleDate {
   public SimpleDate(){}

   public SimpleDate(int d, int m, int y) {
      this();
      this.day = d;
      this.month = m;
      this.year = y;
   }

   public int day;
   public int month;
   public int year;
}
