/*
 * Main menu, shown as an implicit list. Each entry opens either a screen the controller already
 * holds or a new TextCanvas named by a string. The index of each entry is captured from append,
 * and commandAction compares the selected index against these fields. Only the two list entries
 * also record themselves as the controller's lastList; the other entries leave it as it was.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class PrayerListScreen extends List implements CommandListener {
   // Main menu.
   private AppController controller;
   private Command selectCommand = new Command("בחר", Command.ITEM, 0);
   private Command exitCommand = new Command("יציאה", Command.EXIT, 0);

   /**
    * Each index holds the position append returned, so reordering the appends keeps commandAction
    * correct without further changes.
    */
   private int allChaptersIndex;
   private int bookDivisionIndex;
   private int weekdayIndex;      // chapters for this weekday.
   private int monthDayIndex;     // chapters for this day of the month.
   private int tikunIndex;
   private int rambanIndex;
   private int settingsIndex;
   private int aboutIndex;

   PrayerListScreen(AppController app) {
      super("תפריט ראשי", IMPLICIT);
      controller = app;

      allChaptersIndex = append("כל הפרקים", null);
      bookDivisionIndex = append("חלוקה לפי ספרים", null);
      weekdayIndex = append("פרקים ליום בשבוע", null);
      monthDayIndex = append("פרקים ליום בחודש", null);
      tikunIndex = append("תיקון הכללי", null);
      rambanIndex = append("אגרת הרמב\"ן", null);
      settingsIndex = append("הגדרות", null);
      aboutIndex = append("אודות", null);

      setSelectCommand(selectCommand);
      addCommand(exitCommand);
      setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      int i = getSelectedIndex();

      if (command == selectCommand) {
         // The chain tests each stored index in turn; an index matching none of them does nothing.
         if (i == allChaptersIndex) {
            // Show the entire Tehillim.
            controller.showScreen(controller.allChaptersScreen);
            // lastList is set only for the two list screens, so the controller keeps track of the
            // list to return to.
            controller.lastList = controller.allChaptersScreen;
         } else if (i == bookDivisionIndex) {
            // Show the list where the user can choose a book.
            controller.showScreen(controller.bookListScreen);
            controller.lastList = controller.bookListScreen;
         } else if (i == weekdayIndex) {
            // Show the chapters for today's day of the week.
            controller.showScreen(new TextCanvas("dow" + (controller.dayOfWeek + 1), controller));
         } else if (i == monthDayIndex) {
            // Show the chapters for today's day of the month.
            controller.showScreen(new TextCanvas("dom" + controller.dayOfMonth, controller));
         } else if (i == tikunIndex) {
            // These two entries build a fresh TextCanvas on each selection rather than reusing a
            // shared screen.
            controller.showScreen(new TextCanvas("tikunHaklali", controller));
         } else if (i == rambanIndex) {
            controller.showScreen(new TextCanvas("ramban", controller));
         } else if (i == settingsIndex) {
            // The settings form and about screen are shared instances held by the controller, so
            // they keep their state between visits.
            controller.showScreen(controller.settingsForm);
         } else if (i == aboutIndex) {
            controller.showScreen(controller.aboutScreen);
         }
      } else {
         // Close the application.
         controller.exit();
      }
   }
}
