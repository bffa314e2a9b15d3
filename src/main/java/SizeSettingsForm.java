/*
 * Settings form with one exclusive choice of text size, kept on the controller as fontSize 1 to 3
 * and persisted under the key "ratio" in settingsStore. The form opens showing the current
 * fontSize. Save writes and persists the choice and then returns to the main menu. Cancel resets
 * the choice before returning.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SizeSettingsForm extends Form implements CommandListener {
   private AppController controller;
   private Command saveCommand = new Command("שמור", Command.OK, 0);
   private Command cancelCommand = new Command("ביטול", Command.CANCEL, 1);
   /**
    * Choice indexes 0 to 2 correspond to fontSize values 1 to 3.
    */
   private ChoiceGroup sizeChoice = new ChoiceGroup("גודל כתב", Choice.EXCLUSIVE,
         new String[] { "קטן", "בינוני", "גדול" }, null);

   public SizeSettingsForm(AppController app) {
      super("הגדרות");
      controller = app;

      addCommand(saveCommand);
      addCommand(cancelCommand);
      setCommandListener(this);

      append("הגדרת גודל הכתב תיכנס לתוקף בפעם הבאה שתפעיל את התוכנה.\n");
      append(sizeChoice);
      // This must run after sizeChoice is appended and controller is assigned, because it reads
      // controller.fontSize.
      selectCurrentSize();
   }

   private void selectCurrentSize() {
      // The method converts fontSize to an index, so fontSize 2 selects the middle entry; a
      // fontSize outside 1 to 3 gives an index the choice group does not have.
      sizeChoice.setSelectedIndex(controller.fontSize - 1, true);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command == saveCommand) {
         // fontSize changes in memory before the save. A store error is shown over this form, which
         // stays open.
         controller.fontSize = sizeChoice.getSelectedIndex() + 1;
         try {
            // The size is stored as decimal text, for example fontSize 3 becomes "3".
            controller.settingsStore.setValue("ratio", String.valueOf(controller.fontSize));
            controller.settingsStore.save();
         } catch (Exception e) {
            // An Alert without a next screen is shown, and the early return keeps the main menu
            // from replacing it.
            controller.showScreen(new Alert("שגיאה", "ההגדרות לא נשמרו", null, AlertType.ERROR));
            return;
         }
         controller.showMainMenu();
      } else {
         // Cancel any changes made to the form.
         selectCurrentSize();
         controller.showMainMenu();
      }
   }
}
