/*
 * Implicit list of five books. Picking one opens a TextCanvas for that book, and the back command
 * returns to the main menu; the list is its own command listener, so both actions go through
 * commandAction.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class NumberListScreen extends List implements CommandListener {
   private AppController controller;
   private Command selectCommand = new Command("בחר", Command.ITEM, 0);
   private Command backCommand = new Command("חזור", Command.EXIT, 0);

   NumberListScreen(AppController app) {
      super("כל הספרים", IMPLICIT);
      controller = app;

      // Item order fixes the text key: index 0 opens "b1" and index 4 opens "b5".
      append("ספר ראשון", null);
      append("ספר שני", null);
      append("ספר שלישי", null);
      append("ספר רביעי", null);
      append("ספר חמישי", null);

      setSelectCommand(selectCommand);
      addCommand(backCommand);
      setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Any command other than selectCommand is treated as back, whatever item is selected.
      int i = getSelectedIndex();

      if (command == selectCommand) {
         // Show the selected book.
         controller.showScreen(new TextCanvas("b" + (i + 1), controller));
      } else {
         // Go back to the main menu.
         controller.showMainMenu();
      }
   }
}
