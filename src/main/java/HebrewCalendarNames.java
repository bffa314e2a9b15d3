/**
 * Name tables for the Hebrew calendar, the Gregorian calendar, weekdays and weekly readings, all
 * built once in the static initializer when the class loads. Of these, holidayNames is the one
 * assigned to a field, a package-visible array of pairs.
 */
public final class HebrewCalendarNames {
   static final String[][] holidayNames;

   static {
      // Fourteen entries starting from Nissan, with AdarB and AdarA after Adar as extra month
      // slots.
      String[] hebrewMonthNames = new String[] { "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul", "Tishri",
            "Cheshvan", "Kislev", "Tevet", "Shevat", "Adar", "AdarB", "AdarA" };

      // Twelve Gregorian month names, index 0 for January.
      String[] gregorianMonthNames = new String[] { "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December" };

      // Seven weekday names, index 0 for Sunday.
      String[] weekdayNames = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday" };

      // Hebrew-style weekday labels in the same order as weekdayNames, so index 6 is Shabbat.
      String[] dayOfWeekNames = new String[] { "Yom 1", "Yom 2", "Yom 3", "Yom 4", "Yom 5", "Yom 6", "Shabbat" };

      // Weekly reading names in order from Bereshit to Ha'Azinu.
      String[] parshahNames = new String[] { "Bereshit", "Noach", "Lech-Lecha", "Vayera", "Chayei Sara",
            "Toldot", "Vayetzei", "Vayishlach", "Vayeshev", "Miketz", "Vayigash", "Vayechi", "Shemot", "Vaera", "Bo",
            "Beshalach", "Yitro", "Mishpatim", "Terumah", "Tetzaveh", "Ki Tisa", "Vayakhel", "Pekudei", "Vayikra", "Tzav",
            "Shmini", "Tazria", "Metzora", "Achrei Mot", "Kedoshim", "Emor", "Behar", "Bechukotai", "Bamidbar", "Nasso",
            "Beha'alotcha", "Sh'lach", "Korach", "Chukat", "Balak", "Pinchas", "Matot", "Masei", "Devarim", "Vaetchanan",
            "Eikev", "Re'eh", "Shoftim", "Ki Teitzei", "Ki Tavo", "Nitzavim", "Vayeilech", "Ha'Azinu" };

      // Each inner array is a pair: index 0 holds the full holiday name and index 1 a shorter form
      // of it, for example "Yom HaZikaron" and "Y.Zikaron". The 25 pairs run in calendar order
      // starting from the month of Nissan.
      holidayNames = new String[][] { { "Rosh Chod.", "Rosh" }, { "Ta'annit Bechorot", "T'nit Bechrt" }, { "Pesach", "Pesach" }, { "Yom HaShoah", "Y.HaShoah" }, { "Yom HaZikaron", "Y.Zikaron" }, { "Yom HaAtzmaut", "Y.Atzmaut" }, { "LaG BaOmer", "LaG BaOmer" }, { "Yom Yerushalaim", "Y.Yerush'm" }, { "Shavuot", "Shavuot" }, { "Shiva Asar B'Tammuz", "17 b'Tammuz" }, { "Tisha b'Av", "Tisha b'Av" }, { "T\"U b'Av", "T\"U b'Av" }, { "Rosh HaShanah", "Rsh Shanah" }, { "Tzom Gedaliah", "Tzm Gdliah" }, { "Yom Kippur", "Yom Kippur" }, { "Sukkot", "Sukkot" }, { "Hoshanah Rabah", "Hshnah Rbah" }, { "Shmini Atzeret", "Shmini Atz't" }, { "Simchat Torah", "Smch'Torah" }, { "Chanukah", "Chanukah" }, { "Asarah b'Tevet", "10 b'Tevet" }, { "T\"U b'Shevat", "T\"U b'Shevat" }, { "Ta'annit Esther", "T'nit Esther" }, { "Purim", "Purim" }, { "Shushah Purim", "Shshah Purim" } };

      // Names of special readings, kept in the order given.
      String[] specialHaftarah = new String[] { "Shekalim", "Zahor", "Parah", "HaChodesh", "HaGadol" };

      String[] specialPesukim = new String[] { "Hazon", "Nachamu" };

      String[] yomNames = new String[] { "Shuva" };

      // Each suffix starts with a space so it can be appended directly to a name; the second is
      // the shorter form of the first.
      String[] leapYearSuffixes = new String[] {  " Katan", " Ktn" };
   }
}
